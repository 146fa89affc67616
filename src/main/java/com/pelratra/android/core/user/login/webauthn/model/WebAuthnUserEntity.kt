/*
 * Holds a user's id, name and displayName, filled by Gson from the matching JSON keys, and sends
 * them through an Android Parcel as three strings that the CREATOR reads back in the order
 * writeToParcel wrote them.
 */
package com.pelratra.android.core.user.login.webauthn.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WebAuthnUserEntity(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("displayName") val displayName: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(displayName)
    }

    class UserEntityCreator : Parcelable.Creator<WebAuthnUserEntity> {
        override fun createFromParcel(source: Parcel): WebAuthnUserEntity {
            // Arguments map by position to id, name and displayName, so this read order must stay
            // in step with writeToParcel.
            return WebAuthnUserEntity(source.readString()!!, source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<WebAuthnUserEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebAuthnUserEntity> = UserEntityCreator()
    }
}
