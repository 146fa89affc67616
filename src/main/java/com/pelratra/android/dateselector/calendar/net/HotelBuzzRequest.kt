/*
 * Describes a city for hotel buzz data. fetchBuzz gets it through a BuzzApi resolved from Koin
 * each time it is called, and the single city id is parceled so the request can travel between
 * Android components as a BuzzRequest.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.dateselector.calendar.net.buzz.BuzzApi
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent

data class HotelBuzzRequest(
        private val cityId: String?): BuzzRequest {

    override fun fetchBuzz(): Single<BuzzResponse> {
        // A null city id is sent as an empty string.
        return KoinJavaComponent.get<BuzzApi>(BuzzApi::class.java)
                .fetchHotelBuzz(cityId.orEmpty())
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(cityId)
        }
    }

    class HotelBuzzRequestCreator : Parcelable.Creator<HotelBuzzRequest> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            HotelBuzzRequest(readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<HotelBuzzRequest>(size)

    }

    companion object {
        @JvmField
        val CREATOR = HotelBuzzRequestCreator()
    }

}
