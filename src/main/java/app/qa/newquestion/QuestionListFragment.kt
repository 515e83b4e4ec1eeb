/*
 * Shows the paged question list for one of several filters, called flows, and lets the user switch
 * between them. onViewCreated builds a QuestionPager on a shared thread pool and wraps it in a
 * QuestionViewModel. It then wires the model's paged list, network state and refresh state to the
 * adapter and to this fragment. Tabs and refreshList change the flow and push it to the model with
 * setFilter, along with a new toolbar title, while onResume asks the model to refresh. Arguments
 * may set the starting flow and open one question in QuestionViewActivity straight away.
 */
package app.qa.newquestion

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.DividerItemDecoration
import app.di.App
import app.network.ApiClient
import app.qa.answers.QuestionListAdapter
import app.qa.paging.QuestionPager
import app.qa.viewmodel.QuestionViewModel
import app.ads.ui.MainActivity
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.OnBoardingActivity
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.TagsActivity
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.Executors

class QuestionListFragment : BaseAdFragment() {

    private lateinit var netClient: ApiClient
    /**
     * Created anew in every onViewCreated; onResume and refreshList need it set first.
     */
    lateinit var model: QuestionViewModel

    override fun getScreenName(): String = "Qa_List"

    /**
     * Current filter key; it stays "main" unless the "flow" argument or a tab changes it, and the
     * launcher never passes "flow".
     */
    private var flow: String = "main"

    companion object {
        // One pool for every list, so rebuilt views leave no idle threads behind.
        private val networkExecutor = Executors.newFixedThreadPool(5)
        /**
         * Updates the title and hands the current flow to the model; the tab listener calls it
         * right after changing flow.
         */
        fun refreshList(list: QuestionListFragment) {
            list.updateTitle()
            list.model.setFilter(list.flow)
        }
    }

    override fun injectDependencies() {
        App.component!!.inject(this)
        netClient = App.component!!.apiClient()
    }

    private fun updateTitle() {
        // Title:
        val titleRes: Int = when (flow) {
            "my_questions" -> R.string.qa_show_my
            "main" -> R.string.qa_show_all
            "open" -> R.string.qa_show_open
            "my_answers" -> R.string.qa_show_mya
            else -> 0
        }
        if (titleRes != 0) {
            // The !! throws if the fragment has no view or the layout lacks toolbar_layout, so
            // this must run while the view exists.
            view?.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)!!.run {
                title = getString(titleRes)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.question_list_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_questions_list, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeActivity()
                true
            }
            R.id.options_menu_qa_about -> {
                val intent = Intent(context, OnBoardingActivity::class.java)
                intent.putExtra("back_enabled", true)
                startActivity(intent)
                true
            }
            R.id.options_menu_qa_tags -> {
                startActivity(Intent(context, TagsActivity::class.java))
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated has set model, and again each time the screen resumes, for
        // example after returning from a question or the tags screen.
        model.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        App.component!!.inject(this)

        // The cast throws if the host is not a MainActivity.
        val mainActivity = activity as MainActivity

        mainActivity.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))

        // A "flow" argument picks both the first filter (setFilter below) and the title.
        val arg = arguments
        if (arg != null && arg.containsKey("flow"))
            // The !! throws if the key is present with a null value.
            flow = arg.getString("flow")!!

        val rv = view.findViewById<RecyclerView>(R.id.rvQuestions)
        rv.setHasFixedSize(false)
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(DividerItemDecoration(context))

        // Each view creation builds a new pager on the one shared five-thread pool and a new
        // model. The list therefore starts empty after every view rebuild.
        val qPager = QuestionPager(netClient.api,
                networkExecutor)
        model = QuestionViewModel(qPager)

        val adapter = QuestionListAdapter(requireContext(),
                ListingRetryFunction(this))
        rv.adapter = adapter

        model.pagedList.observe(viewLifecycleOwner, PagedListObserver(adapter))

        model.networkState.observe(viewLifecycleOwner, AdapterStateObserver(adapter))

        model.refreshState.observe(viewLifecycleOwner, RefreshStateObserver(this))

        val swipeContainer = view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        swipeContainer.setOnRefreshListener(RefreshListener(this))

        // This first setFilter call starts loading for the chosen flow.
        model.setFilter(flow)

        updateTitle()

        view.findViewById<FloatingActionButton>(R.id.fab_add)
                .setOnClickListener(NewQuestionClickListener(this))

        if (arg != null && arg.containsKey("question_id")) {
            var qTitle = ""
            if (arg.containsKey("question_title"))
                // A missing or empty title is left out of the intent, so QuestionViewActivity gets
                // only "qId".
                qTitle = arg.getString("question_title")!!

            val intent = Intent(activity, QuestionViewActivity::class.java)
            intent.putExtra("qId", arg.getString("question_id"))
            if (qTitle.isNotEmpty())
                intent.putExtra("qTitle", qTitle)
            startActivity(intent)
            // Consumed: a view rebuilt from these arguments does not open the question again.
            arg.remove("question_id")
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        var tab = tabLayout.newTab()
        tab.setText(R.string.qa_menu_all)
        // tabCount == 0 is true only for the first tab, so "all" starts selected whatever flow the
        // arguments chose. The tabs are added before the listener, so that first selection does
        // not call refreshList.
        tabLayout.addTab(tab, tabLayout.tabCount == 0)

        tab = tabLayout.newTab()
        tab.setText(R.string.qa_menu_myq)
        tabLayout.addTab(tab, tabLayout.tabCount == 0)

        tab = tabLayout.newTab()
        tab.setText(R.string.qa_menu_mya)
        tabLayout.addTab(tab, tabLayout.tabCount == 0)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions follow the add order above: 0 is all, 1 is my questions, 2 is my
                // answers; any other position changes nothing.
                when (tab.position) {
                    0 -> {
                        flow = "main"
                        refreshList(this@QuestionListFragment)
                    }

                    1 -> {
                        flow = "my_questions"
                        refreshList(this@QuestionListFragment)
                    }

                    2 -> {
                        flow = "my_answers"
                        refreshList(this@QuestionListFragment)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reselecting the current tab does not reload the list.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
