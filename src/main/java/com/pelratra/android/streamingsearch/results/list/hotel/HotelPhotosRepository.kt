/*
 * Fetches a hotel's photo list from the photos endpoint as a Single, using a Retrofit service
 * built by ServiceFactory on each call.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.core.net.ServiceFactory
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class HotelPhotosRepository : HotelPhotoRepository {

    private interface PhotosApi {
        @GET("/a/api/hotel/photos/{hotelId}")
        fun fetchHotelPhotos(@Path("hotelId") hotelId: String, @Query("searchid") searchId: String?, @Query("preferredAmenityIds") preferredAmenityIds: String?): Single<List<HotelPhoto>>
    }

    override fun fetchHotelPhotos(hotelId: String, searchId: String?, preferredAmenityIds: List<String>): Single<List<HotelPhoto>> {
        val api = ServiceFactory.newService(PhotosApi::class.java)
        // Amenity ids are sent comma-joined, so ["a","b"] becomes "a,b". An empty list becomes
        // null, so Retrofit leaves the query parameter out.
        return api.fetchHotelPhotos(hotelId, searchId, preferredAmenityIds.takeIf { it.isNotEmpty() }?.joinToString(","))
    }

}
