/*
 * Shows a QuizErrorsFragment for the test whose id arrives in the "testId" extra and passes it on
 * as a fragment argument under the same key. A missing extra passes -1. Up simply finishes the
 * activity, and the screen name reported is the tag.
 */
package com.zalvivik.leconspourbienecrire.features.practice.ui.activities

import android.os.Bundle
import android.view.MenuItem
import com.zalvivik.leconspourbienecrire.R
import app.ads.ui.BaseAdActivity
import app.practice.clicks.QuizErrorsFragment
import app.di.App

class ErrorsActivity : BaseAdActivity() {
    private val tag = "Errors_Activity"

    override fun injectDependencies() {
        this.premiumStatus = App.component!!.dataManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_errors)
        val testId = intent.getIntExtra("testId", -1)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = QuizErrorsFragment()
        val args = Bundle()
        args.putInt("testId", testId)
        fragment.arguments = args
        // Uses replace rather than add, so on recreation the restored fragment in R.id.content is
        // swapped for a fresh one instead of a second one being stacked on top.
        fragmentTransaction.replace(R.id.content, fragment)
        fragmentTransaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String? {
        return tag
    }
}
