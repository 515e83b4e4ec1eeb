/*
 * Lists every stored quiz score and opens the mistakes screen for the one tapped. onViewCreated
 * loads the scores from the DAO, sets the empty-state views and builds a ScoreAdapter over them.
 * onResume reloads the list and passes it to the adapter once the adapter exists, so scores saved
 * elsewhere appear on return. The RecyclerView and the no-results layout are shown alternately,
 * depending on whether the list is empty.
 */
package app.practice.clicks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.datasource.MyDatabase
import com.zalvivik.leconspourbienecrire.features.practice.models.entity.ScoreEntity
import com.zalvivik.leconspourbienecrire.features.practice.ui.activities.ErrorsActivity
import app.di.App
import app.data.DividerItemDecoration
import app.quiz.clicks.ScoreAdapter
import app.ui.base.BaseAdFragment

class ResultsListFragment : BaseAdFragment() {
    override fun getScreenName() = "Quiz_Results"

    private var adapter: ScoreAdapter? = null
    /**
     * Each loadScores call replaces this list rather than changing it. The click handler reads
     * this field at click time, so positions resolve against the latest list given to the adapter.
     */
    private lateinit var scores: MutableList<ScoreEntity>
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var myDatabase: MyDatabase

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        myDatabase = component.database()
        component.colorResolver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_practice_results, container, false)


    /**
     * Queries the DAO on the calling thread, which is the main thread here, since it is called
     * only from onViewCreated and onResume.
     */
    private fun loadScores() {
        scores = myDatabase.scoreDao.getAll()
    }

    override fun onResume() {
        super.onResume()
        // Refresh score list
        loadScores()
        // The adapter is null until onViewCreated has built it; once it exists, each resume swaps
        // in the fresh list and updates the empty state.
        if (adapter != null) {
            adapter!!.setData(scores)
            updateEmptyState(scores)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadScores()
        updateEmptyState(scores)
        adapter = ScoreAdapter(object : ScoreAdapter.ScoreItemClickListener {
            // The position picks the test in the scores list, and the test's stored id is what
            // gets passed to the errors screen.
            override fun onItemClick(caller: View, position: Int) {

                // Open the mistakes of the selected test
                val intent = Intent(activity, ErrorsActivity::class.java)
                intent.putExtra("testId", scores[position].id)
                startActivity(intent)
            }
        }, scores)

        // A fixed size tells the RecyclerView that changes to its items do not change its own
        // size, so it can skip re-laying out itself.
        requireView().findViewById<RecyclerView>(R.id.rvResults).setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvResults).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvResults).addItemDecoration(DividerItemDecoration(requireActivity()))
        requireView().findViewById<RecyclerView>(R.id.rvResults).adapter = adapter
    }

    /**
     * Exactly one of the two views is visible: an empty list shows only the no-results layout, and
     * any other list shows only the RecyclerView.
     */
    private fun updateEmptyState(localScores: List<ScoreEntity>) {
        requireView().findViewById<RecyclerView>(R.id.rvResults).visibility = if (localScores.isEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llNoResults).visibility = if (localScores.isEmpty()) View.VISIBLE else View.GONE
    }
}
