package com.pelratra.android.streamingsearch.results.details.hotel.photos

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent

/**
 * Model of the hotel photos screen: the hotel and city it is titled with, and the photos it shows.
 * fullPagePhotoCommand carries the index of a photo to open full page together with all photos.
 */
class HotelDetailPhotosViewModel(val hotelName: String?, val cityName: String?) : ViewModel() {

    private val fullPagePhoto = SingleLiveEvent<Pair<Int, List<HotelPhoto>>>()
    val fullPagePhotoCommand: LiveData<Pair<Int, List<HotelPhoto>>> = fullPagePhoto

    private var photos: List<HotelPhoto> = emptyList()

    fun setPhotoItems(items: List<HotelPhoto>) {
        photos = items
    }
}
