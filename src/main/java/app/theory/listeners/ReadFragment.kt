/*
 * Shows the lesson index as a searchable list and opens a lesson when a row is tapped.
 * onCreateView inflates the layout, sets the toolbar and routes the SearchView's query and close
 * events to this fragment. onViewCreated then builds a LessonViewModel, reloads it and hands its
 * current lessons to a ListAdapter. Search events are passed to the adapter's filter, and a long
 * press flips the lesson's favorite row in the database before the adapter is refilled from the
 * reloaded model. Because the search and click callbacks use adapter with !!, they depend on
 * onViewCreated having already run.
 */
package app.theory.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.datasource.MyDatabase
import com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity
import app.di.App
import app.ads.ui.MainActivity
import app.data.DividerItemDecoration
import app.lessons.loader.LessonLoader
import app.lessons.viewmodel.LessonViewModel
import app.ui.base.BaseAdFragment
import app.ui.listeners.ListAdapter
import javax.inject.Inject

class ReadFragment : BaseAdFragment(), SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var rvSommaire: RecyclerView
    /**
     * Stays null until onViewCreated creates it; the search and row callbacks below dereference it
     * with !!.
     */
    private var adapter: ListAdapter? = null
    @Inject
    lateinit var lessonData: LessonLoader
    lateinit var model: LessonViewModel
    @Inject
    lateinit var myDatabase: MyDatabase

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    override fun injectDependencies() {
        val component = App.component!!
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_theory_index, container, false)

        val component = App.component!!
        component.inject(this)

        // The cast throws ClassCastException unless the host activity is a MainActivity.
        val activity = this.activity as MainActivity
        activity.setSupportActionBar(rootView.findViewById<Toolbar>(R.id.toolbar))

        rvSommaire = rootView.findViewById(R.id.rvSommaire)
        rootView.findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(this)
        rootView.findViewById<SearchView>(R.id.searchView).setOnCloseListener(this)
        return rootView
    }

    /**
     * The home (up) item closes the screen; any other item returns false so other handlers can
     * still process it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeActivity()
                true
            }
            else -> false
        }
    }

    /**
     * Filtering with an empty string restores the full list, and returning false keeps the
     * SearchView's default close behaviour.
     */
    override fun onClose(): Boolean {
        adapter!!.filter("")
        return false
    }

    /**
     * Re-filters on every keystroke; false leaves the SearchView's default action in place.
     */
    override fun onQueryTextChange(query: String): Boolean {
        adapter!!.filter(query)
        return false
    }

    /**
     * Only a submitted query is logged to analytics; typing alone is filtered but not logged.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        Analytics.logTheorySearch(activity,
            query)
        adapter!!.filter(query)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // *** Set up data and layout ***
        // Get lessons names
        model = LessonViewModel(lessonData, myDatabase)
        // reload must come before model.allLessons.value is read below, or the adapter would start
        // without the lessons; a null value gives an empty adapter.
        model.reload()

        val mainActivity = activity
        mainActivity?.setTitle(R.string.sommaire)

        resources.getBoolean(R.bool.is_two_pane_layout)
        activity?.setTitle(getString(R.string.sommaire))

        val listener = object : ListAdapter.ItemClickListener {
            override fun onItemClick(caller: View, position: Int) {
                // position indexes the adapter's filtered lessons list, so during a search it
                // refers to the visible row and not to the full list.
                val lesson = adapter!!.lessons[position]

                // Start corresponding theory entry by replacing the current fragment
                val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                val navigatorFragment = TheoryNavigatorFragment()
                val args = Bundle()
                args.putInt("lessonId", lesson.id)
                navigatorFragment.arguments = args

                fragmentTransaction.replace(R.id.content, navigatorFragment)
                // Putting the transaction on the back stack lets Back return to this index.
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }

            override fun onItemLongClick(caller: View, position: Int) {
                // Update favorite value in database
                val lesson = adapter!!.lessons[position]

                // With no stored row the first long press inserts one with fav = true; after that
                // each long press flips the stored value, for example true, then false, then true.
                var roomLesson: LessonEntity? = myDatabase.lessonDao.getById(lesson.id)
                if (roomLesson == null) {
                    roomLesson = LessonEntity()
                    roomLesson.id = (lesson.id)
                    roomLesson.fav = true
                    myDatabase.lessonDao.insert(roomLesson)
                } else {
                    roomLesson.fav = !roomLesson.fav
                    myDatabase.lessonDao.update(roomLesson)
                }
                // Reloading is what makes allLessons.value carry the updated favorite flag for the
                // refill below.
                model.reload()

                // Update adapter
                val currentAdapter = adapter
                if (currentAdapter != null) {
                    // Both lists are refilled with the whole reloaded list, so a filtered view is
                    // replaced by every lesson until the query changes again.
                    val newList = model.allLessons.value!!
                    currentAdapter.lessons.clear()
                    currentAdapter.allLessons.clear()
                    currentAdapter.lessons.addAll(newList)
                    currentAdapter.allLessons.addAll(newList)
                    currentAdapter.notifyDataSetChanged()
                }
            }
        }
        adapter = ListAdapter(listener, model.allLessons.value)

        // The list's size does not depend on its contents, so adapter changes do not trigger a new
        // measure of the RecyclerView.
        rvSommaire.setHasFixedSize(true)

        // Create a linear layout manager with the context of the main activity
        layoutManager = LinearLayoutManager(activity)

        rvSommaire.layoutManager = layoutManager

        // Add layout decoration that show a divider line between items
        rvSommaire.addItemDecoration(DividerItemDecoration(requireActivity()))

        // Set the adapter that will show the lessons
        rvSommaire.adapter = adapter

        // Records a view_item_list event whose list id and name come from the THEORY_INDEX
        // category.
        val params = Analytics.getParams(requireActivity(),
            "view_item_list", null, null)

        val category = Analytics.Category.THEORY_INDEX
        params.putString("item_list_id", category.id)
        params.putString("item_list_name", category.longName)
        Analytics.postEvent(requireActivity(),
            "view_item_list", params)
    }

    companion object {

        const val SCREEN_NAME = "Theory_Index"
    }
}
