/*
 * Hosts a two-page pager for asking a new question or editing an existing one. Page 0 is
 * QuestionFieldsFragment and page 1 is QuestionTagsFragment. When editing, the intent's question
 * data is copied into the activity-scoped NewQuestionViewModel before the pages exist. The fields
 * page's next button calls onButtonClicked, which moves the pager to the tags page. Without a
 * network connection the screen closes before the pager gets an adapter.
 */
package com.zalvivik.leconspourbienecrire.features.qa.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.di.App
import app.ads.ui.BaseAdActivity
import app.qa.newquestion.QuestionFieldsFragment
import app.qa.newquestion.QuestionTagsFragment
import app.qa.viewmodel.NewQuestionViewModel
import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R

class PostQuestionActivity : BaseAdActivity(),
        QuestionFieldsFragment.OnNextButtonClickListener {

    private lateinit var pagerAdapter: QuestionPagerAdapter
    private lateinit var model: NewQuestionViewModel

    private val screenName = "Qa_Ask"

    override fun injectDependencies() {
        val component = App.component!!
        premiumStatus = component.dataManager()
        component.apiClient()
    }

    /**
     * Index 1 is the tags page in QuestionPagerAdapter; the clicked view is not used.
     */
    override fun onButtonClicked(view: View?) {
        findViewById<ViewPager>(R.id.container).currentItem = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_question)

        // ViewModelProvider(this) scopes the model to this activity, so the same instance survives
        // configuration changes.
        model = ViewModelProvider(this).get(NewQuestionViewModel::class.java)

        // The presence of is_for_edit, not its value, selects edit mode. q_id, q_title and
        // q_content are then required, and the !! throws if any is missing.
        val title = if (intent.hasExtra("is_for_edit")) {
            model.questionId = intent.getStringExtra("q_id")!!
            model.title = intent.getStringExtra("q_title")!!
            model.content = intent.getStringExtra("q_content")!!
            val tags = intent.getStringExtra("q_tags")
            if (tags != null) {
                // Splits on ", ": "verbs, accents, " gives ["verbs", "accents", ""], and
                // dropLastWhile removes the trailing empty entry.
                model.tagNames = tags.split(", ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            R.string.edit_question_title
        } else {
            // The analytics event is sent only for a new question, never for an edit.
            Analytics.simpleAction(this, "question_new_question_fields")
            R.string.qa_menu_ask
        }
        (findViewById<View>(R.id.toolbar) as Toolbar).title = getString(title)

        // Set up the action bar.
        // (after the title: a toolbar with a title keeps it over the window's title)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Make sure we have connectivity otherwise, we cancel
        if (!isNetworkAvailable()) {
            Toast.makeText(this, R.string.please_connect, Toast.LENGTH_LONG).show()
            finish()
            // Returning here leaves pagerAdapter uninitialized and the pager without an adapter.
            return
        }
        pagerAdapter = QuestionPagerAdapter(supportFragmentManager)
        // Set up the ViewPager with the sections adapter.
        val viewPager = findViewById<ViewPager>(R.id.container)
        viewPager.adapter = pagerAdapter
    }

    /* Create a new fragment to be placed in the activity layout
     */
    internal inner class QuestionPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * getCount returns 2, which keeps pager positions within 0 and 1, the only values getItem
         * handles.
         */
        override fun getCount(): Int {
            // Show 2 total pages.
            return 2
        }

        /**
         * Each call builds a fresh fragment. FragmentPagerAdapter asks for one only when the
         * fragment manager does not already hold the page at that position.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> QuestionFieldsFragment()
                1 -> QuestionTagsFragment()
                else -> throw Exception("Unknown fragment asked")
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        return if (id == android.R.id.home) {

            finish()
            true
        } else super.onOptionsItemSelected(item)

    }

    override fun getScreenName(): String {
        return screenName
    }
}
