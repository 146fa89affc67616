package com.pelratra.android.dateselector.calendar.net.buzz

import com.pelratra.android.dateselector.calendar.net.BuzzResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit interface to fetch the hotel buzz information
 */
internal interface HotelBuzzApi {
    /**
     * Fetch buzz information for the hotels of a city
     *
     * @param cityId [String] City ID
     * @return [Single] with [BuzzResponse]
     */
    @GET("/api/search/buzzCalendar/hotels/{cityID}")
    fun getHotelsBuzzData(
        @Path("cityID") cityId: String
    ): Single<BuzzResponse>
}
