/*
 * Groups a user's trip preferences (inbox subscriptions, new-trip shares, the shared-with-me list
 * and an optional calendar feed URL) for passing through a Parcel. Each nested list is written as
 * its size followed by the elements' own parcel forms, and createFromParcel reads the same fields
 * back in the same order.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable

data class TripsPreferences(
    val inboxSubscriptions: List<TripsPreferencesInboxSubscription>,
    val newTripsShares: List<TripsPreferencesNewTripShare>,
    val sharesWithMe: List<String>,
    val calendarFeedUrl: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The count comes before the elements, so the reader knows how many times to call the
            // element CREATOR before it reaches the next field.
            writeInt(inboxSubscriptions.size)
            inboxSubscriptions.forEach { it.writeToParcel(this, flags) }
            writeInt(newTripsShares.size)
            newTripsShares.forEach { it.writeToParcel(this, flags) }
            writeStringList(sharesWithMe)
            writeString(calendarFeedUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripsPreferences> = object : Parcelable.Creator<TripsPreferences> {

            override fun createFromParcel(parcel: Parcel): TripsPreferences =
                with(parcel) {
                    // MutableList(n) runs the initializer n times in index order, and each call
                    // uses up one element. A count of 2, for example, reads two subscriptions back
                    // to back.
                    val inboxSubscriptions = MutableList(readInt()) {
                        TripsPreferencesInboxSubscription.CREATOR.createFromParcel(this)
                    }
                    val newTripsShares = MutableList(readInt()) {
                        TripsPreferencesNewTripShare.CREATOR.createFromParcel(this)
                    }
                    // createStringArrayList is the reader that matches writeStringList, and the !!
                    // holds because a non-null list was written. Arguments are evaluated from left
                    // to right, so the list is read before the feed URL.
                    TripsPreferences(inboxSubscriptions, newTripsShares, createStringArrayList()!!, readString())
                }

            override fun newArray(size: Int): Array<TripsPreferences?> = arrayOfNulls(size)
        }
    }
}
