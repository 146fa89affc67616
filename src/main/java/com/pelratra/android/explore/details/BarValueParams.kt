package com.pelratra.android.explore.details

import androidx.annotation.ColorRes

/**
 * Params for drawing a single value with a bar
 */
data class BarValueParams(val value: Float, @ColorRes val colorResId: Int)
