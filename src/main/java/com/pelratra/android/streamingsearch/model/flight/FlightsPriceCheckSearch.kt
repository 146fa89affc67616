/*
 * Identifies a price-check search by its id and may carry its parsed total price. writeToParcel
 * packs both into a Parcel, and the nested creator rebuilds them in the same order.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.iris.model.IrisPrice

data class FlightsPriceCheckSearch(
    val searchId: String,
    val parsedTotalPrice: IrisPrice? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchId)
        // writeParcelable stores the class name with the data and also handles null, so
        // readParcelable can restore the type using this class's loader.
        parcel.writeParcelable(parsedTotalPrice, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightsPriceCheckSearch?> = FlightsPriceCheckSearchCreator()
    }

    class FlightsPriceCheckSearchCreator : Parcelable.Creator<FlightsPriceCheckSearch?> {
        override fun createFromParcel(parcel: Parcel): FlightsPriceCheckSearch {
            return FlightsPriceCheckSearch(
                parcel.readString()!!,
                parcel.readParcelable(FlightsPriceCheckSearch::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<FlightsPriceCheckSearch?> {
            return arrayOfNulls(size)
        }
    }
}
