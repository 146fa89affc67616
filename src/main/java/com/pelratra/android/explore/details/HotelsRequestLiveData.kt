/*
 * LiveData of CityHotelsInfo that, on every set, derives the cross-sell hotel request, keeps it in
 * request and reports it to the callback.
 */
package com.pelratra.android.explore.details

import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.hotels.model.HotelSearchRequest

internal class HotelsRequestLiveData(private val requestUpdateAction: (newHotelRequest: HotelSearchRequest) -> Unit) : MutableLiveData<CityHotelsInfo>() {

    var request: HotelSearchRequest? = null
        private set

    /**
     * The request is stored and the callback run before super.setValue, so observers already see
     * the new request; a null value clears it and skips the callback.
     */
    override fun setValue(value: CityHotelsInfo?) {
        val newRequest = value?.toHotelsRequest()
        request = newRequest
        newRequest?.let { hotelRequest ->
            requestUpdateAction.invoke(hotelRequest)
        }
        super.setValue(value)
    }
}
