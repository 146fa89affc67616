package com.pelratra.android.core.util

/**
 * This many dp in pixels of the device screen, as [ViewUtils.dpToPx] gives it.
 */
fun Int.dpToPx(): Float = ViewUtils.dpToPx(this)
