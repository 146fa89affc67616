@file:JvmName("DensityUtils")

package com.pelratra.android.core.ui.tooling.view

import com.pelratra.android.core.util.ViewUtils
import kotlin.math.roundToInt

/**
 * This many dp in whole pixels of the device screen, rounded to the nearest pixel.
 */
val Int.dpToPx: Int
    get() = ViewUtils.dpToPx(this).roundToInt()
