/*
 * Contract for mapping a color name to a color resource id, with a fallback id.
 */
package com.pelratra.android.appbase.view

import androidx.annotation.ColorRes

interface ColorResolver {
    @ColorRes
    fun getColor(colorName: String, @ColorRes defValue: Int) : Int
}
