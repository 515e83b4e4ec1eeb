/*
 * FrameLayout that reads DialogSpotCount from the Dialog styleable once, at construction, and
 * exposes it as spotsCount.
 */
package com.zalvivik.leconspourbienecrire.features.shared.ui.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zalvivik.leconspourbienecrire.R

class ProgressLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {
    /**
     * Only init assigns this, so callers can read it but never change it.
     */
    var spotsCount: Int = 0
        private set

    init {
        val arr = getContext().theme.obtainStyledAttributes(attrs, R.styleable.Dialog, 0, 0)
        // The spot count falls back to 5 when the attribute is absent.
        this.spotsCount = arr.getInt(R.styleable.Dialog_DialogSpotCount, 5)
        
        arr.recycle()
    }
}
