package com.pelratra.android.core.util

import android.graphics.RectF
import android.view.View

object RectUtils {

    /**
     * Fills [rectF] with the bounds of [view] in its parent.
     */
    @JvmStatic
    fun toRectF(view: View, rectF: RectF) {
        rectF.set(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
    }

    /**
     * Fills [target] with [source] shrunk by the insets on each side; negative insets grow it.
     */
    @JvmStatic
    fun applyInsets(source: RectF, target: RectF, horizontalInset: Float, verticalInset: Float) {
        target.set(source.left + horizontalInset, source.top + verticalInset, source.right - horizontalInset, source.bottom - verticalInset)
    }
}
