/*
 * Compound view that inflates loading_view into itself and shows its loading section until
 * showFailure hides it and reveals the failure section. The constructor applies the optional
 * loadingLabel and failureLabel XML attributes to the two text views, and a blank label keeps the
 * layout's own text. Nothing in the class switches back to the loading state.
 */
package com.zalvivik.leconspourbienecrire.features.shared.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvivik.leconspourbienecrire.R

class LoadingView : LinearLayout {
    /**
     * Reads the loading and failure labels from the layout attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.loading_view, this)
        orientation = VERTICAL
        val arr = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingView)
        val indexCount = arr.indexCount
        // Walking getIndex visits only the attributes actually set in XML, so an omitted label
        // never reaches its setter.
        for (i in 0 until indexCount) {
            val attr = arr.getIndex(i)
            // index 0: failure label, index 1: loading label
            when (attr) {
                R.styleable.LoadingView_failureLabel -> setFailureLabel(arr.getString(attr))
                R.styleable.LoadingView_loadingLabel -> setLoadingLabel(arr.getString(attr))
            }
        }
        arr.recycle()
    }

    private fun setFailureLabel(label: String?) {
        // A label that trims to empty, such as "  ", is skipped, so tvFailure keeps its layout
        // text.
        if (label?.trim() != "") (findViewById<View>(R.id.tvFailure) as TextView).text = label
    }

    private fun setLoadingLabel(label: String?) {
        if (label?.trim() != "") (findViewById<View>(R.id.tvLoading) as TextView).text = label
    }

    /**Hides the loading view and shows the failure view*/
    fun showFailure() {
        findViewById<View>(R.id.llLoading).visibility = View.GONE
        findViewById<View>(R.id.llLoadingFailed).visibility = View.VISIBLE
    }
}
