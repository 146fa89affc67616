/*
 * Describes how a card's star row looks: a black or white tint, a circle icon in place of a star
 * when starsProhibited is true, and which positions are shown. With starsCount 3, every position
 * up to 3 is visible.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.card

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelratra.android.swoodoo.R

class StarRating(
        private val starsCount: Int,
        val starsProhibited: Boolean?,
        tintBlack: Boolean = false
) {
    @ColorRes
    val tint: Int = if (tintBlack) R.color.text_black else R.color.brand_white

    val starIcon: Int
        /**
         * A null starsProhibited counts as false and gives the star icon.
         */
        @DrawableRes
        get() = if (starsProhibited == true) R.drawable.ic_circle_white else R.drawable.ic_star_white

    fun isStarVisible(position: Int): Boolean = position <= starsCount
}
