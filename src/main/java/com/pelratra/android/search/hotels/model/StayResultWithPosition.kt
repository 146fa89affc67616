/*
 * Pairs a stay result, which may be null, with its position, so it can sit in a list among other
 * result items.
 */
package com.pelratra.android.search.hotels.model

import com.pelratra.android.search.common.model.HotelResultItem

data class StayResultWithPosition(
    val result: StayResult?,
    val position: Int
) : HotelResultItem {

    override fun toString(): String {
        return "StayResultWithPosition(result=$result, position=$position)"
    }
}
