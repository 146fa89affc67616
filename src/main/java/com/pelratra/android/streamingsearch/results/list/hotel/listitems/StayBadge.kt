/*
 * Holds the resources, text, visibility values and click callback for a stay's badge. The private
 * constructor takes already-resolved values. The public constructor derives each visibility from
 * which optional inputs are present.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelratra.android.swoodoo.R

/**
 * Data holder class for a stay's badge.
 */
class StayBadge private constructor(
    @DrawableRes val backgroundResId: Int,
    @ColorRes val badgeTextColor: Int,
    val badgeIconVisibility: Int,
    val badgeTextVisibility: Int,
    val badgeGeniusVisibility: Int,
    @DrawableRes val badgeIconResId: Int?,
    val badgeText: CharSequence?,
    @DrawableRes val badgeEndIconResId: Int?,
    val badgeEndIconVisibility: Int,
    private val badgeClickedCallback: ((View) -> Unit)?,
    val isMemberRate: Boolean,
) {

    /**
     * The genius flag overrides the regular icon. With badgeIconResId set and isGenius true, the
     * icon visibility comes from false and the genius visibility from true. When badgeTextAndColor
     * is null, the text colour falls back to transparent and the text is null.
     */
    constructor(
        @DrawableRes backgroundResId: Int,
        badgeTextAndColor: Pair<CharSequence, Int>?,
        @DrawableRes badgeIconResId: Int? = null,
        isGenius: Boolean = false,
        @DrawableRes badgeEndIconResId: Int? = null,
        badgeClickedCallback: ((View) -> Unit)? = null,
        isMemberRate: Boolean = false,
    ) : this(
        backgroundResId,
        badgeTextAndColor?.second ?: R.color.transparent,
        (badgeIconResId != null && !isGenius).toVisibility(),
        badgeTextAndColor?.first.toVisibility(),
        isGenius.toVisibility(),
        badgeIconResId,
        badgeTextAndColor?.first,
        badgeEndIconResId,
        (badgeEndIconResId != null).toVisibility(),
        badgeClickedCallback,
        isMemberRate
    )

    /**
     * Does nothing when no callback was supplied.
     */
    fun badgeClicked(view: View) {
        badgeClickedCallback?.invoke(view)
    }
}
