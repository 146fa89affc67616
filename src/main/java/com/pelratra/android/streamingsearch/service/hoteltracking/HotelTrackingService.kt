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
     * The hotel's details with its first reviews, its rates in the search, and first the photos of the preferred
     * amenities (comma-joined ids, left out when null). HotelModularFetcher hands the hotel id, the review count, the
     * search id and the amenity ids in this order.
     */
    @GET("/h/mobileapis/hotel/details/modular?type=STANDARD")
    fun fetchHotelModular(
        @Query("hid") hotelId: String?,
        @Query("reviewCount") reviewCount: Int,
        @Query("searchid") searchId: String?,
        @Query("preferredAmenityIds") preferredAmenityIds: String?,
        @Query("includePromotedHotelDetails") includePromotedHotelDetails: Boolean,
        @Query("includeGroupedAmenities") includeGroupedAmenities: Boolean,
        @Query("includeTopsFlops") includeTopsFlops: Boolean
    ): Single<HotelModularResponse>
}
