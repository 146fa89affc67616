/*
 * Holds a business user's account profile, mapped from JSON by Gson's serialized names, and
 * flattens it into a Parcel. BusinessAccountCreator rebuilds it by reading fields in exactly the
 * order writeToParcel writes them.
 */
package com.pelratra.android.account.business

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BusinessAccount(
        @SerializedName("uid") val userId: String? = null,
        @SerializedName("role") val role: BusinessAccountRole? = null,
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("profileImageUrl") val profileImagePath: String? = null,
        @SerializedName("seniorityId") val seniorityId: String? = null,
        @SerializedName("approverEmail") val approverEmail: String? = null,
        @SerializedName("isConfirmed") val isConfirmed: Boolean = false,
        @SerializedName("travelArrangerMode") val travelArrangersMode: TravelArrangersMode? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Each nullable nested value is preceded by an int flag, 0 for null and 1 for present, so the
     * reader knows whether a value follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        if (role == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            role.writeToParcel(out, flags)
        }
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(profileImagePath)
        out.writeString(seniorityId)
        out.writeString(approverEmail)
        // Stored as 1 or 0; the creator treats any nonzero int as true.
        out.writeInt(if (isConfirmed) 1 else 0)
        if (travelArrangersMode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum travels by constant name and is restored with valueOf, so the name must
            // match a TravelArrangersMode constant.
            out.writeString(travelArrangersMode.name)
        }
    }

    companion object {
        /**
         * Provides the CREATOR static field for Parcelable creation.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessAccount> = BusinessAccountCreator()
    }

    /**
     * Joins both names with a space when both are non-empty, else uses whichever is non-empty,
     * else an empty string; firstName "Ana" with lastName null gives "Ana".
     */
    fun getTitle(): CharSequence {
        return if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            "$firstName $lastName"
        } else (if (!firstName.isNullOrEmpty()) {
            firstName
        } else if (!lastName.isNullOrEmpty()) {
            lastName as String
        } else {
            ""
        })!!
    }
}
