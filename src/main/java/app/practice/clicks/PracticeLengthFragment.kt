/*
 * Shows four test-length choices and gives each row its own click listener built with this
 * fragment. The hosting activity must implement OnSizeSelectedListener. onAttach stores that
 * activity in mCallback, which is exposed as a public Java field so code holding the fragment can
 * reach it. The toolbar home button closes the activity.
 */
package app.practice.clicks

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvivik.leconspourbienecrire.R
import app.di.App
import app.ui.base.BaseAdFragment

class PracticeLengthFragment : BaseAdFragment() {
    override fun getScreenName() = "Practice_Select_Length"

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only in onAttach, so it stays null until the fragment is attached.
     */
    @JvmField
    var mCallback: OnSizeSelectedListener? = null

    interface OnSizeSelectedListener {
        fun onSizeSelected(numberOfQuestions: Int)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A host that does not implement the interface fails here with a message naming the
        // activity, so the fragment cannot be attached to it.
        try {
            mCallback = activity as OnSizeSelectedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnSizeSelectedListener")
        }
    }

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_practice_length, container, false)

    /**
     * Consumes only the home (up) button by closing the activity; every other item returns false
     * so other handlers may take it.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fourth row's label is set in code rather than taken from the layout.
        requireView().findViewById<TextView>(R.id.length_4_right).text = "750 questions"

        requireView().findViewById<LinearLayout>(R.id.llExpressButton).setOnClickListener(Length20ClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.llFastButton).setOnClickListener(Length50ClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.llStandardButton).setOnClickListener(Length100ClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.llCompleteButton).setOnClickListener(Length750ClickListener(this))
    }
}
