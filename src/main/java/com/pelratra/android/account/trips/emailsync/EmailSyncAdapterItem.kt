/*
 * Carries one synced email account, with its id, address, account type and the expired and
 * unsubscribable flags, across Parcel boundaries. writeToParcel stores the type by its enum name
 * and each flag as 1 or 0. The creator reads the five values back in the same order, mapping the
 * name through valueOf and any non-zero int to true.
 */
package com.pelratra.android.account.trips.emailsync

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.trips.models.preferences.SyncedEmail

data class EmailSyncAdapterItem(val id: String, val email: String, val type: SyncedEmail.MailAccountType, val isExpired: Boolean, val isUnsubscribable: Boolean) : Parcelable {

    override public fun describeContents(): Int {
        return 0
    }

    override public fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(email)
        parcel.writeString(type.name)
        parcel.writeInt(if (isExpired) 1 else 0)
        parcel.writeInt(if (isUnsubscribable) 1 else 0)
    }

    class EmailSyncAdapterItemCreator : Parcelable.Creator<EmailSyncAdapterItem> {

        override fun createFromParcel(parcel: Parcel): EmailSyncAdapterItem {
            // The arguments follow writeToParcel's order; valueOf throws IllegalArgumentException
            // if the stored name matches no MailAccountType constant.
            return EmailSyncAdapterItem(
                parcel.readString(),
                parcel.readString(),
                SyncedEmail.MailAccountType.valueOf(parcel.readString()),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EmailSyncAdapterItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = EmailSyncAdapterItemCreator()
    }
}
