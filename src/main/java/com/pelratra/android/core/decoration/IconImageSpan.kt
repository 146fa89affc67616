package com.pelratra.android.core.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An inline icon centered vertically on the line of text it stands in.
 */
class IconImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val icon = drawable
        canvas.save()
        val translateY = top + (bottom - top - icon.bounds.height()) / 2
        canvas.translate(x, translateY.toFloat())
        icon.draw(canvas)
        canvas.restore()
    }
}
