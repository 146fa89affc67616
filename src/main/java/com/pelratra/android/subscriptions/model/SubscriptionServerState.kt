/*
 * Holds the server's answer about subscriptions: an empty flag plus an optional list, both
 * parcelable. The list is written inline through Subscription's own parcel code, so the two
 * classes' formats must stay in step.
 */
package com.pelratra.android.subscriptions.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubscriptionServerState(
        @SerializedName("empty")
        val empty: Boolean,
        @SerializedName("subscriptions")
        val subscriptions: MutableList<Subscription>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (empty) 1 else 0)
            // A leading 1 or 0 records whether the list exists, so a null list and an empty list
            // stay distinct after a round trip.
            if (subscriptions != null) {
                writeInt(1)
                writeInt(subscriptions.size)
                // Each entry is written with no type marker, so the reader must rebuild it with
                // Subscription.CREATOR; for two entries the stream is 1, 2, then two subscription
                // blocks.
                subscriptions.forEach { it.writeToParcel(dest, 0) }
            } else {
                writeInt(0)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionServerState> = SubscriptionServerStateCreator()
    }

    class SubscriptionServerStateCreator : Parcelable.Creator<SubscriptionServerState> {
        override fun createFromParcel(source: Parcel): SubscriptionServerState = with(source) {
            val empty = readInt() != 0
            val subscriptions = if (readInt() != 0) {
                val size = readInt()
                val subscriptionList = ArrayList<Subscription>(size)
                (1..size).forEach { subscriptionList += Subscription.CREATOR.createFromParcel(source) }
                subscriptionList
            } else null

            return SubscriptionServerState(empty, subscriptions)
        }

        override fun newArray(size: Int): Array<SubscriptionServerState?> = arrayOfNulls(size)
    }

}
