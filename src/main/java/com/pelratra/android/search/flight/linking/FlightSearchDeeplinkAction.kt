/*
 * Carries an optional flight search request and an optional result id as a deep-link action that
 * can travel in a Parcel. writeToParcel writes the request before the result id, and CREATOR reads
 * them in that same order, so changing one side without the other would assign the values to the
 * wrong fields.
 */
package com.pelratra.android.search.flight.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest

data class FlightSearchDeeplinkAction(
    val request: StreamingFlightSearchRequest? = null,
    val resultId: String? = null,
) : DeepLinkAction {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightSearchDeeplinkAction> {
            override fun createFromParcel(parcel: Parcel): FlightSearchDeeplinkAction {
                // Either value may come back null, matching the nullable defaults.
                val request: StreamingFlightSearchRequest? = parcel.readParcelable(FlightSearchDeeplinkAction::class.java.classLoader)
                val resultId: String? = parcel.readString()
                return FlightSearchDeeplinkAction(request, resultId)
            }

            override fun newArray(size: Int) = arrayOfNulls<FlightSearchDeeplinkAction>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(request, flags)
        parcel.writeString(resultId)
    }
}
