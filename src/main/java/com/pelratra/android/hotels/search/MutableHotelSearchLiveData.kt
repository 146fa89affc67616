/*
 * Makes LiveData's protected setters public so owners can push poll state: setValue from the main
 * thread, postValue from any thread.
 */
package com.pelratra.android.hotels.search

import com.pelratra.android.search.hotels.model.HotelSearchState

/**
 * Live data class exposing postValue and setValue.
 */
class MutableHotelSearchLiveData : HotelSearchLiveData() {

    public override fun postValue(value: HotelSearchState?) {
        super.postValue(value)
    }

    public override fun setValue(value: HotelSearchState?) {
        super.setValue(value)
    }
}
