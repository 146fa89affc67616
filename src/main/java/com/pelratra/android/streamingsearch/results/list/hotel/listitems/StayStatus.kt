/*
 * Holds a stay's status line and its action. The public constructor swaps any missing input for a
 * fallback value, so every field is non-null. Each part's visibility is derived from whether all
 * of its own inputs were supplied.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelratra.android.swoodoo.R

/**
 * Data holder class for a stay's status and its action.
 */
class StayStatus private constructor(
        val statusText: CharSequence,
        @param:DrawableRes val statusIcon: Int,
        @param:ColorRes val statusColor: Int,
        val statusVisibility: Int,
        val actionText: CharSequence,
        @param:ColorRes val actionColor: Int,
        actionClick: ((View) -> Unit)?,
        val actionVisibility: Int
) {
    /**
     * The status shows only if text, icon and colour are all non-null, and the action likewise
     * needs all three of its inputs. For example, statusText given with a null statusColor yields
     * visibility from false and the colour text_black.
     */
    constructor(
            statusText: CharSequence?,
            @DrawableRes statusIcon: Int?,
            @ColorRes statusColor: Int?,
            actionText: CharSequence?,
            @ColorRes actionColor: Int?,
            actionClick: ((View) -> Unit)?
    ) : this(
            statusText ?: "",
            statusIcon ?: R.drawable.ic_travel_policy_out_of_policy,
            statusColor ?: R.color.text_black,
            (statusText != null && statusIcon != null && statusColor != null).toVisibility(),
            actionText ?: "",
            actionColor ?: R.color.k4bColorActive,
            actionClick ?: {},
            (actionText != null && actionColor != null && actionClick != null).toVisibility()
    )

    /**
     * Since the public constructor replaces a null actionClick with an empty lambda, this listener
     * is non-null for every instance built here, even when the action is hidden.
     */
    val actionClickListener: View.OnClickListener? = actionClick?.let { View.OnClickListener(it) }
}
