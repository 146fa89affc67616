/*
 * A span that puts one typeface on the paint for both drawing and measuring, so measured widths
 * match the drawn glyphs; a null draw paint is skipped.
 */
package com.pelratra.android.core.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
