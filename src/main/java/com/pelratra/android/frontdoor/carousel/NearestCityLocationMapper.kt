/*
 * Builds a city search location from the first entry of a nearby-cities list. It tags the location
 * with true, which marks results that came from the nearby-cities lookup.
 */
package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams.HotelSearchLocationParamsBuilder
import com.pelratra.android.smarty.model.NearbyCity
import io.reactivex.rxjava3.functions.Function

internal object NearestCityLocationMapper : Function<List<NearbyCity>, Pair<HotelSearchLocationParams, Boolean>> {
    override fun apply(nearbyCities: List<NearbyCity>): Pair<HotelSearchLocationParams, Boolean> {
        // first() throws on an empty list. Callers must therefore filter with
        // NonEmptyNearbyCitiesFilter before this mapper, as getNearbyCityLocationParams does.
        val nearestNearbyCity = nearbyCities.first()
        val builder = HotelSearchLocationParamsBuilder()
                .setDisplayName(nearestNearbyCity.displayName)
                .setSearchFormPrimary(nearestNearbyCity.searchFormPrimary)
                .setSearchFormSecondary(nearestNearbyCity.searchFormSecondary)
                .setCityName(nearestNearbyCity.city)
                .setCityId(nearestNearbyCity.cityId)

        return Pair(builder.build(), true)
    }
}
