package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.core.net.ServiceFactory
import j.b.m.b.b0
import o.a0.GET
import o.a0.Path
import o.a0.Query

class HotelPhotosRepository : HotelPhotoRepository {

    private interface PhotosApi {
        @GET("/a/api/hotel/photos/{hotelId}")
        fun fetchHotelPhotos(@Path("hotelId") hotelId: String, @Query("searchid") searchId: String?, @Query("preferredAmenityIds") preferredAmenityIds: String?): b0<List<HotelPhoto>>
    }

    override fun fetchHotelPhotos(hotelId: String, searchId: String, preferredAmenityIds: List<String>): b0<List<HotelPhoto>> {
        val api = ServiceFactory.newService(PhotosApi::class.java)
        // An empty amenity list omits the query parameter entirely. Otherwise ids are
        // comma-joined, so ["a","b"] becomes "a,b".
        return api.fetchHotelPhotos(hotelId, searchId, preferredAmenityIds.takeIf { it.isNotEmpty() }?.joinToString(","))
    }

}
