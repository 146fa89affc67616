/*
 * Wraps an optional flight tracker request as a deep link action, and parcels it by delegating to
 * the request's own Parcelable form.
 */
package com.pelratra.android.trips.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

data class FlightTrackerDeepLinkAction(val request: FlightTrackerDeepLinkActionRequest? = null) : DeepLinkAction {
    class FlightTrackerDeepLinkActionCreator : Parcelable.Creator<FlightTrackerDeepLinkAction> {
        override fun createFromParcel(source: Parcel) = FlightTrackerDeepLinkAction(
            source.readParcelable<FlightTrackerDeepLinkActionRequest>(FlightTrackerDeepLinkAction::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<FlightTrackerDeepLinkAction>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(request, flags)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FlightTrackerDeepLinkAction> = FlightTrackerDeepLinkActionCreator()
    }
}
