package com.pelratra.android.streamingsearch.service.hoteltracking

import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Endpoint for the modular details of one hotel result of a search.
 */
interface HotelTrackingService {

    /**
     * A null filteredProviders leaves the provider filter out of the request.
     */
    @GET("/h/mobileapis/hotel/details/modular?type=STANDARD")
    fun fetchHotelModular(
        @Query("searchid") searchId: String?,
        @Query("index") index: Int,
        @Query("timestamp") timestamp: String?,
        @Query("filteredProviders") filteredProviders: String?,
        @Query("includePromotedHotelDetails") includePromotedHotelDetails: Boolean,
        @Query("includeGroupedAmenities") includeGroupedAmenities: Boolean,
        @Query("includeTopsFlops") includeTopsFlops: Boolean
    ): Single<HotelModularResponse>
}
