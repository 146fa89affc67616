/*
 * Reports with a Boolean whether stored filter selections could be applied to a request, given its
 * poll response.
 */
package com.pelratra.android.hotels.collation

import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchResponse

interface StoredFilterApplier {

    fun applyStoredFilterSelectionsIfPossible(request: HotelSearchRequest, response: IrisHotelSearchResponse): Boolean
}
