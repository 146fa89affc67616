package com.pelratra.android.streamingsearch.results.list.hotel

import io.reactivex.rxjava3.core.Single

/**
 * Repository for retrieving hotel photo data.
 */
interface HotelPhotoRepository {

    /**
     * Retrieves a list of [HotelPhoto] for a hotel.
     *
     * @param hotelId the hotel id associated with these hotel photos.
     * @param searchId the search id associated with these hotel photos.
     * @param preferredAmenityIds ids of preferred amenities.
     * @return the list of HotelPhoto, or an error if the request failed.
     */
    fun fetchHotelPhotos(
        hotelId: String,
        searchId: String?,
        preferredAmenityIds: List<String>
    ) : Single<List<HotelPhoto>>
}
