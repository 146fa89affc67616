/*
 * Turns a city's optional airport code, name, city ID and stay dates into hotel search requests.
 * Both methods build the location params the same way. Both create a streaming request with the
 * same guest counts, dates, child ages taken from ExploreCityHotelsViewModel and front-door page
 * type. They differ only in whether the airport code is set and in the result source. Null fields
 * are handed to the builder as they are.
 */
package com.pelratra.android.explore.details

import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest
import java.time.LocalDate

data class CityHotelsInfo(val airportCode: String?, val displayName: String?, val cityId: String?, val checkInDate: LocalDate?, val checkoutDate: LocalDate?) {

    internal fun toFindMoreRequest(): HotelSearchRequest {
        val locationBuilder = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
        locationBuilder.setDisplayName(displayName)
        locationBuilder.setSearchFormPrimary(displayName)
        locationBuilder.setCityId(cityId)
        val hotelSearchLocationParams: HotelSearchLocationParams = locationBuilder.build()
        // Tagged as a user search and built without the airport code, so the location rests on the
        // name and city ID alone.
        return StreamingHotelSearchRequest(hotelSearchLocationParams, 1, 1, 0, checkInDate, checkoutDate, null, ExploreCityHotelsViewModel.CHILD_AGES, HotelResultSource.USER, SearchPageType.FRONT_DOOR, false)
    }

    internal fun toHotelsRequest(): HotelSearchRequest {
        val locationBuilder = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
        locationBuilder.setAirportCode(airportCode)
        locationBuilder.setDisplayName(displayName)
        locationBuilder.setSearchFormPrimary(displayName)
        locationBuilder.setCityId(cityId)
        val hotelSearchLocationParams: HotelSearchLocationParams = locationBuilder.build()
        // Tagged as a cross-sell result; HotelsRequestLiveData calls this for every value it is
        // given.
        return StreamingHotelSearchRequest(hotelSearchLocationParams, 1, 1, 0, checkInDate, checkoutDate, null, ExploreCityHotelsViewModel.CHILD_AGES, HotelResultSource.CROSS_SELL, SearchPageType.FRONT_DOOR, false)
    }
}
