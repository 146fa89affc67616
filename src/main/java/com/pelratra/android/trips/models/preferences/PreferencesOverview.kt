package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The user's trips settings: the mailboxes the trips inbox reads bookings from, whether the user
 * turned down connecting one, whether trip status alerts are on, and the account the trips inbox
 * is linked to.
 */
data class PreferencesOverview(
    @SerializedName("inboxScrapers")
    val inboxScrapers: List<String> = emptyList(),
    @SerializedName("inboxSubscriptions")
    val inboxSubscriptions: List<InboxSubscription> = emptyList(),
    @SerializedName("emailSyncRejected")
    val isEmailSyncRejected: Boolean = false,
    @SerializedName("tripStatusAlertsEnabled")
    val isTripStatusAlertsEnabled: Boolean = false,
    @SerializedName("linkedEmailAddress")
    val linkedEmailAddress: String? = null
) : Parcelable {

    /**
     * The connected mailboxes still read from.
     */
    val syncedEmails: List<SyncedEmail>
        get() = inboxSubscriptions.filter { !it.isExpired }.map { SyncedEmail(it.email, it.type) }

    /**
     * The connected mailboxes whose access has expired.
     */
    val expiredSubscriptions: List<InboxSubscription>
        get() = inboxSubscriptions.filter { it.isExpired }

    /**
     * The first expired mailbox, or null when none has expired.
     */
    val expiredSubscription: InboxSubscription?
        get() = expiredSubscriptions.firstOrNull()

    fun hasExpiredSubscription(): Boolean = expiredSubscription != null

    fun hasInboxScrapers(): Boolean = inboxScrapers.isNotEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(inboxScrapers)
        out.writeTypedList(inboxSubscriptions)
        out.writeInt(if (isEmailSyncRejected) 1 else 0)
        out.writeInt(if (isTripStatusAlertsEnabled) 1 else 0)
        out.writeString(linkedEmailAddress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreferencesOverview> = object : Parcelable.Creator<PreferencesOverview> {
            override fun createFromParcel(parcel: Parcel) = PreferencesOverview(
                inboxScrapers = parcel.createStringArrayList() ?: emptyList(),
                inboxSubscriptions = parcel.createTypedArrayList(InboxSubscription.CREATOR) ?: emptyList(),
                isEmailSyncRejected = parcel.readInt() != 0,
                isTripStatusAlertsEnabled = parcel.readInt() != 0,
                linkedEmailAddress = parcel.readString()
            )

            override fun newArray(size: Int): Array<PreferencesOverview?> = arrayOfNulls(size)
        }
    }
}
