/*
 * Draws a small coin marker: the whole view is filled with a colour, then a circle of radius 10 is
 * drawn at its centre in a tier colour. The fill colour and tier are read once from XML attributes
 * in the constructor, and tier colours come from the ColorResolver of the app component.
 */
package com.zalvivik.leconspourbienecrire.features.profile.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zalvivik.leconspourbienecrire.R
import app.di.App
import app.data.ColorResolver

class CoinView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var tier: String = "bronze"
    private var fillColor = Color.WHITE
    private val paint = Paint()
    lateinit var colorResolver: ColorResolver

    init {
        paint.color = Color.GRAY
        // The !! throws if App.component is still null, so this view can only be inflated after
        // that component is set.
        colorResolver = App.component!!.colorResolver()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoinView)
        for (i in 0 until typedArray.indexCount) {
            when (val attr = typedArray.getIndex(i)) {
                R.styleable.CoinView_android_color -> {
                    fillColor = typedArray.getColor(attr, Color.WHITE)
                }
                R.styleable.CoinView_tier -> {
                    // The !! throws if getString returns null; when the attribute is absent, tier
                    // keeps its bronze default.
                    tier = typedArray.getString(attr)!!
                }
            }
        }
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        canvas.drawPaint(paint)
        // A tier other than bronze, silver or gold leaves the paint white from the step above.
        when (tier) {
            "bronze" -> paint.color = colorResolver.getColor(R.color.bronze)
            "silver" -> paint.color = colorResolver.getColor(R.color.silver)
            "gold" -> paint.color = colorResolver.getColor(R.color.gold)
        }
        canvas.drawColor(fillColor)
        // Integer halves locate the centre, so a width of 101 puts it at x = 50.
        canvas.drawCircle((w / 2).toFloat(), (h / 2).toFloat(), 10f, paint)
    }
}
