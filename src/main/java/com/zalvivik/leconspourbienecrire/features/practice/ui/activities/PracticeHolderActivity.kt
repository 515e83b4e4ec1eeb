/*
 * Hosts a PracticeFragment quiz. The activity passes it the wanted question count from the intent,
 * which is 20 when the extra is absent, and logs the quiz start once per fresh launch. Back and Up
 * share one path. While the quiz fragment fills the content frame, a dialog asks the user to
 * confirm quitting, and FinishActivityClickListener handles the yes answer. With any other
 * fragment, back pops the back stack, or finishes the activity when the stack is empty.
 */
package com.zalvivik.leconspourbienecrire.features.practice.ui.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import app.ads.ui.BaseAdActivity
import app.practice.clicks.PracticeFragment
import app.practice.dialogs.FinishActivityClickListener
import app.di.App

class PracticeHolderActivity : BaseAdActivity() {

    override fun injectDependencies() {
        this.premiumStatus = App.component!!.dataManager()
    }

    override fun onBackPressed() {
        // Looks at whichever fragment currently sits in R.id.content, so any other fragment placed
        // there gets plain back navigation without the dialog.
        if (supportFragmentManager.findFragmentById(R.id.content) is PracticeFragment) {
            val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            alertDialog.setIcon(R.drawable.orange_warning)
            alertDialog.setTitle(R.string.quit)
            alertDialog.setMessage(R.string.really_quit)
            alertDialog.setPositiveButton(R.string.yes, FinishActivityClickListener(this))
            // A null listener on the negative button only dismisses the dialog and leaves the quiz
            // running.
            alertDialog.setNegativeButton(R.string.no, null)
            alertDialog.show()
        } else {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_framelayout)
        this.premiumStatus = App.component!!.dataManager()
        setTitle(R.string.quiz)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The fragment and its arguments are built on every create, but they are committed only
        // when there is no saved state.
        var fragment: Fragment = PracticeFragment()
        val numberOfQuestionsWished = intent.getIntExtra("number_of_questions_wished", 20)

        val args = Bundle()
        args.putInt("number_of_questions_wished", numberOfQuestionsWished)
        fragment.arguments = args
        // A recreated activity keeps the fragment it restores and logs no new quiz start.
        if (savedInstanceState == null) {
            fragmentTransaction.replace(R.id.content, fragment)
            fragmentTransaction.commit()
            Analytics.logQuizStart(this, numberOfQuestionsWished)
        }

        enableHomeUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String? {
        return null
    }

    companion object {
        /**
         * Holds 0 and is not read anywhere in this class.
         */
        val resultCode: Int = 0
    }
}
