package com.zalvivik.leconspourbienecrire.features.shared.ui.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zalvivik.leconspourbienecrire.R

class ProgressLayout(context: Context, set: AttributeSet) : FrameLayout(context, set, 0) {
    var spotsCount: Int = 0
        private set

    init {
        val arr = getContext().theme.obtainStyledAttributes(set, R.styleable.Dialog, 0, 0)
        // Styleable index 1 of Dialog falls back to 5 when the attribute is absent.
        this.spotsCount = arr.getInt(1, 5)
        
        // Recycled right after the single read.
        arr.recycle()
    }
}
