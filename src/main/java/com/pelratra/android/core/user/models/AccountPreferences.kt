/*
 * Holds a user's account preferences, mapped from JSON keys by Gson's SerializedName, and carries
 * them as a Parcelable. writeToParcel and CREATOR.createFromParcel are a hand-written pair that
 * must handle fields in exactly the same order. That order is six strings, the nullable
 * socialConnections, two booleans stored as ints, then two strings. Adding or reordering a field
 * means changing both sides together, or every later field is read from the wrong position.
 */
package com.pelratra.android.core.user.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

/**
 * AccountPreference model. Used for holding and preserving user account preferences.
 */

@SuppressLint("ParcelCreator")
data class AccountPreferences(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("publicName") val publicName: String?,
    @SerializedName("homeAirport") val homeAirport: String?,
    @SerializedName("homeAirportImageURL") val homeAirportImagePath: String?,
    @SerializedName("profilePictureUrl") val profilePictureUrl: String?,
    @SerializedName("socialConnections") val socialConnections: AccountSocialConnections?,
    @SerializedName("isBusinessMode") val isBusinessMode: Boolean,
    @SerializedName("isK4BPTCSelectionAllowed") val isK4BPTCSelectionAllowed: Boolean,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("socialPictureUrl") val socialPictureUrl: String?
) : Parcelable {
    /**
     * Zero, since no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(firstName)
            writeString(lastName)
            writeString(publicName)
            writeString(homeAirport)
            writeString(homeAirportImagePath)
            writeString(profilePictureUrl)
            // socialConnections is preceded by an int null marker, 1 when present and 0 when null;
            // when present its fields then go inline.
            writeInt(if (socialConnections != null) 1 else 0)
            socialConnections?.writeToParcel(this, 0)
            // Booleans are written as 1 or 0; createFromParcel treats any non-zero int as true.
            writeInt(if (isBusinessMode) 1 else 0)
            writeInt(if (isK4BPTCSelectionAllowed) 1 else 0)
            writeString(companyName)
            writeString(socialPictureUrl)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountPreferences> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Arguments are read positionally, mirroring writeToParcel. For socialConnections
                // the int marker comes first, and the nested object is read through its own
                // creator only when the marker is non-zero.
                AccountPreferences(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) parcelableCreator<AccountSocialConnections>().createFromParcel(parcel) else null,
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<AccountPreferences?> {
                return arrayOfNulls(size)
            }
        }
    }
}
