/*
 * Decides how a row of star icons is drawn: which icon and tint to use, and which stars are
 * visible.
 */
package com.pelratra.android.appbase.ui

import androidx.annotation.DrawableRes
import com.pelratra.android.appbase.AppResources

class StarRating(
    private val starsCount: Int,
    val starsProhibited: Boolean? = false,
    tintBlack: Boolean = false
) {
    val tint = if (tintBlack) AppResources.ColorResources.text_black else AppResources.ColorResources.brand_white

    /**
     * A null starsProhibited counts as false and gives the star icon.
     */
    @DrawableRes
    fun getStarIcon() = AppResources.DrawableResources.ic_circle_white.takeIf { starsProhibited ?: false }
        ?: AppResources.DrawableResources.ic_star_white

    /**
     * With starsCount 3, stars 1 to 3 are visible and star 4 is not.
     */
    fun isStarVisible(starNumber: Int) = starNumber <= starsCount
}
