/*
 * A mailbox subscription record that holds expiration data and two lists of ExpirationCTA. The
 * derived properties pick the account type from the provider and the first currently active CTA in
 * each list. Parcelling writes the scalar fields and then each list as a count followed by its
 * elements, using ExpirationCTA's own writeToParcel. The creator reads back in the identical order
 * and delegates each element to ExpirationCTA.CREATOR.
 */
package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.preferences.SyncedEmail.MailAccountType.GMAIL
import com.pelratra.android.trips.models.preferences.SyncedEmail.MailAccountType.OUTLOOK

/**
 * Represents mailbox provider; subscription's expiration info model
 *
 * @property id mailbox identifier
 * @property email mailbox email
 * @property expirationDate mailbox expiration date
 * @property isExpired true if mailbox is expired
 * @property preExpirationCTAs Expiration call-to-action entities
 * @property postExpirationCTAs Expiration call-to-action entities
 */
data class InboxSubscription(
        @SerializedName("id")
        val id: String?,
        @SerializedName("email")
        var email: String?,
        @SerializedName("expirationDate")
        var expirationDate: Long? = null,
        @SerializedName("expired")
        var isExpired: Boolean,
        @SerializedName("provider")
        val provider: String?,
        @SerializedName("unsubscribable")
        val isUnsubscribable: Boolean,
        @SerializedName("preExpirationCTAs")
        val preExpirationCTAs: List<ExpirationCTA>,
        @SerializedName("postExpirationCTAs")
        val postExpirationCTAs: List<ExpirationCTA>
) : Parcelable {

    /**
     * Only a provider exactly equal to "GOOGLE" (case-sensitive) gives GMAIL; any other value,
     * including null, gives OUTLOOK.
     */
    val type: SyncedEmail.MailAccountType
        get() = if (provider == TYPE_GOOGLE) GMAIL else OUTLOOK

    /**
     * Returns the first entry whose activeNow is true, or null when there is none or the list is
     * empty. For example, [inactive, A active, B active] gives A.
     */
    val activePreExpirationCTA: ExpirationCTA?
        get() = preExpirationCTAs.firstOrNull { it.activeNow }

    val activePostExpirationCTA: ExpirationCTA?
        get() = postExpirationCTAs.firstOrNull { it.activeNow }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(email)
            // Presence flag for the nullable expirationDate: 0 alone means null, and 1 is followed
            // by the long.
            expirationDate?.also {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeInt(if (isExpired) 1 else 0)
            writeString(provider)
            writeInt(if (isUnsubscribable) 1 else 0)
            // The size prefix tells the reader how many ExpirationCTA records follow; an empty
            // list writes only 0.
            writeInt(preExpirationCTAs.size)
            for(preExpirationCTA in preExpirationCTAs) preExpirationCTA.writeToParcel(dest,0)
            writeInt(postExpirationCTAs.size)
            for (postExpirationCTA in postExpirationCTAs) postExpirationCTA.writeToParcel(dest, 0)
        }
    }

    companion object {

        /**
         * Compared against provider to derive type.
         */
        const val TYPE_GOOGLE = "GOOGLE"

        @JvmField
        val CREATOR = InboxSubscriptionCreator()

    }

    class InboxSubscriptionCreator : Parcelable.Creator<InboxSubscription> {

        /**
         * Must mirror writeToParcel field for field, including each list's size prefix.
         */
        override fun createFromParcel(source: Parcel): InboxSubscription = InboxSubscription(
                id = source.readString(),
                email = source.readString(),
                expirationDate = source.readInt().takeIf { it != 0 }?.let { source.readLong() },
                isExpired = source.readInt() != 0,
                provider = source.readString(),
                isUnsubscribable = source.readInt() != 0,
                preExpirationCTAs = mutableListOf<ExpirationCTA>().also { list ->
                    source.readInt().also { size ->
                        for (k in 0 until size) {
                            // Each nested record is read in full from the current parcel position,
                            // so the post-expiration count is read only after every pre-expiration
                            // element has been consumed.
                            list.add(ExpirationCTA.CREATOR.createFromParcel(source))
                        }
                    }

                },
                postExpirationCTAs = mutableListOf<ExpirationCTA>().also { list ->
                    source.readInt().also { size ->
                        for (k in 0 until size) {
                            list.add(ExpirationCTA.CREATOR.createFromParcel(source))
                        }
                    }

                }

        )

        override fun newArray(size: Int): Array<InboxSubscription?> = arrayOfNulls(size)
    }

}
