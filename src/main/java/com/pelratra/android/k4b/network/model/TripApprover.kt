package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class for handling a Trip Business Travel Approver
 */
data class TripApprover
/**
 * Constructor
 * @param encodedUid the encoded UID
 * @param firstName the first name
 * @param lastName the last name
 * @param email the email
 * @param initials the initials
 * @param profilePictureUrl the profile picture URL
 */
(@field:SerializedName("firstName")
 var firstName: String?,
 @field:SerializedName("lastName")
 var lastName: String?,
 @field:SerializedName("email")
 var email: String?,
 @field:SerializedName("encodedUid")
 var encodedUid: String?,
 @field:SerializedName("initials")
 var initials: String?,
 @field:SerializedName("profilePictureUrl")
 var profilePictureUrl: String?) : Parcelable {



    // No file descriptors are written, so no content flags.
    override fun describeContents(): Int {
        return 0
    }

    // Writes in constructor parameter order so createFromParcel can pass values straight back;
    // changing the order on either side swaps fields.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(encodedUid)
        dest.writeString(initials)
        dest.writeString(profilePictureUrl)
    }

    // Reads the six strings in the order writeToParcel writes them.
    class Creator : Parcelable.Creator<TripApprover> {
        override fun createFromParcel(parcel: Parcel): TripApprover {
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            val email = parcel.readString()
            val encodedUid = parcel.readString()
            val initials = parcel.readString()
            val profilePictureUrl = parcel.readString()
            // As a data class, equals, hashCode and copy use all six mutable properties, so
            // changing one alters the hash of an instance already stored in a set or map key.
            return TripApprover(firstName, lastName, email, encodedUid, initials, profilePictureUrl)
        }

        override fun newArray(size: Int): Array<TripApprover?> {
            return arrayOfNulls(size)
        }
    }

    // CREATOR is typed as Creator; @JvmField makes it the static field Android looks up.
    companion object {
        @JvmField @SuppressWarnings("checkstyle:visibilitymodifier")
        val CREATOR = Creator()
    }
}
