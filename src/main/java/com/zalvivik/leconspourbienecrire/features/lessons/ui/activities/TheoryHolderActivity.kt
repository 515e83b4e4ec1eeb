/*
 * Hosts theory fragments in one or two panes, chosen by the is_two_pane_layout boolean resource.
 * In two-pane layouts a ReadFragment menu and a TheoryEntryFragment are added side by side.
 * Otherwise a single fragment is picked from the "mode" extra, which defaults to "entry". The
 * isTwoPane flag set in onCreate later decides how back and Up behave, so it has to be set before
 * either is pressed.
 */
package com.zalvivik.leconspourbienecrire.features.lessons.ui.activities

import android.os.Bundle
import android.view.MenuItem
import com.zalvivik.leconspourbienecrire.R
import app.theory.listeners.TheoryEntryFragment
import app.theory.listeners.ReadFragment
import app.ads.ui.BaseAdActivity
import app.ui.base.BaseAdFragment
import app.di.App

class TheoryHolderActivity : BaseAdActivity(), TheoryEntryFragment.EntryFragmentListener {
    private var isTwoPane: Boolean = false
    /**
     * Set only in two-pane mode and null otherwise.
     */
    private var menuFragment: ReadFragment? = null

    override fun injectDependencies() {
        this.premiumStatus = App.component!!.dataManager()
    }

    override fun onBackPressed() {
        // With two panes, back finishes the activity. With one pane, it pops the fragment back
        // stack first and only falls back to the dispatcher's default handling when the stack is
        // empty.
        if (isTwoPane) {
            finish()
        } else {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_framelayout)
        val mode = if (intent.hasExtra("mode")) intent.getStringExtra("mode")!! else "entry"

        isTwoPane = resources.getBoolean(R.bool.is_two_pane_layout)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        var fragment: BaseAdFragment? = null

        if (isTwoPane) {
            setContentView(R.layout.dubble_framelayout)
            menuFragment = ReadFragment()
            fragmentTransaction.add(R.id.frameLayoutMenu, menuFragment!!)
            fragment = TheoryEntryFragment()
            fragmentTransaction.add(R.id.content, fragment)
        } else {
            setContentView(R.layout.simple_framelayout)
            // "entry" gives TheoryEntryFragment and "index" gives ReadFragment.
            when (mode) {
                "entry" -> fragment = TheoryEntryFragment()
                "index" -> fragment = ReadFragment()
            }
            fragmentTransaction.add(R.id.content, fragment!!)
        }
        // A recreated activity has its fragments restored already, so they are added only once.
        if (savedInstanceState == null) fragmentTransaction.commit()
        enableHomeUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through onBackPressed, so it follows the same pane rules as the back key.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String? {
        return null
    }
}
