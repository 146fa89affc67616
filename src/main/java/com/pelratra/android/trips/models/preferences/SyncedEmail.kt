/*
 * Holds an email address with its account type and writes both into a Parcel as two strings, with
 * the type stored by its enum name. The creator reads them back in that same order.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable

data class SyncedEmail(val email: String?, val type: MailAccountType) : Parcelable {

    enum class MailAccountType(val platform: MailProvider) {
        GMAIL(MailProvider.GOOGLE),
        OUTLOOK(MailProvider.OUTLOOK),
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(type.name)
    }

    class SyncedEmailCreator : Parcelable.Creator<SyncedEmail> {
        override fun createFromParcel(parcel: Parcel): SyncedEmail {
            // valueOf throws if the stored name matches no MailAccountType constant, so renaming a
            // constant breaks reading parcels written under the old name.
            return SyncedEmail(parcel.readString(), MailAccountType.valueOf(parcel.readString()!!))
        }

        override fun newArray(newSize: Int): Array<SyncedEmail?> {
            return arrayOfNulls(newSize)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SyncedEmail> = SyncedEmailCreator()
    }
}
