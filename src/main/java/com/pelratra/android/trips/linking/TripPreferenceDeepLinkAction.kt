/*
 * A single-instance deep link action to trip preferences. It carries no data, so parceling writes
 * a placeholder int, and reading consumes that int and returns the same object.
 */
package com.pelratra.android.trips.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

object TripPreferenceDeepLinkAction : DeepLinkAction {
    class TripPreferenceDeepLinkActionCreator : Parcelable.Creator<TripPreferenceDeepLinkAction> {
        /**
         * The int is read only to advance the parcel, and its value is ignored.
         */
        override fun createFromParcel(source: Parcel) = source.readInt().run { TripPreferenceDeepLinkAction }

        override fun newArray(size: Int) = arrayOfNulls<TripPreferenceDeepLinkAction>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit.apply {
        @Suppress("MagicNumber")
        dest.writeInt(1)
    }

    override fun toString() = "Trips preferences deep link action"

    @JvmField val CREATOR: Parcelable.Creator<TripPreferenceDeepLinkAction> = TripPreferenceDeepLinkActionCreator()
}
