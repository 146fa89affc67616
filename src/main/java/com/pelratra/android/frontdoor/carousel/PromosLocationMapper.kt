/*
 * Final step applied to every location result. It copies the chosen location through the builder
 * with its hotel id cleared, so no hotel id reaches the promo search, and it keeps the Boolean
 * flag unchanged.
 */
package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams.HotelSearchLocationParamsBuilder
import io.reactivex.rxjava3.functions.Function

internal object PromosLocationMapper : Function<Pair<HotelSearchLocationParams, Boolean>, Pair<HotelSearchLocationParams, Boolean>> {
    override fun apply(locationParams: Pair<HotelSearchLocationParams, Boolean>): Pair<HotelSearchLocationParams, Boolean> {
        return Pair(HotelSearchLocationParamsBuilder().setFrom(locationParams.first).setHotelId(null).build(), locationParams.second)
    }
}
