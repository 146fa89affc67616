/*
 * Describes one inbox subscription (id, email, expiry, optional mail provider, whether it can be
 * unsubscribed) and carries it through a Parcel. Booleans are written as the ints 1 or 0, and the
 * optional provider is written as a presence int followed by its enum name only when the provider
 * is present. The reader in CREATOR has to take these values in exactly the order they were
 * written.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable

data class TripsPreferencesInboxSubscription(
    val id: String,
    val email: String,
    val isExpired: Boolean,
    val provider: MailProvider?,
    val isUnsubscribable: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(email)
            // The reader treats any nonzero int as true.
            writeInt(if (isExpired) 1 else 0)
            // presence flag precedes the optional provider name
            if (provider == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(provider.name)
            }
            writeInt(if (isUnsubscribable) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripsPreferencesInboxSubscription> = object : Parcelable.Creator<TripsPreferencesInboxSubscription> {

            override fun createFromParcel(parcel: Parcel): TripsPreferencesInboxSubscription =
                with(parcel) {
                    // The presence int decides whether a provider name follows. If that int were
                    // not read first, every later read would be shifted by one value. The name
                    // goes back through MailProvider.valueOf.
                    TripsPreferencesInboxSubscription(
                        readString()!!,
                        readString()!!,
                        readInt() != 0,
                        if (readInt() == 0) null else MailProvider.valueOf(readString()!!),
                        readInt() != 0
                    )
                }

            override fun newArray(size: Int): Array<TripsPreferencesInboxSubscription?> = arrayOfNulls(size)
        }
    }
}
