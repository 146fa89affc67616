/*
 * Pair of hotel poll states that CrossSellMediator emits; either one may be null.
 */
package com.pelratra.android.hotels.search

import com.pelratra.android.search.hotels.model.HotelSearchState

class CrossSellState(
    val crossSell: HotelSearchState?,
    val byPropertyType: HotelSearchState?
)
