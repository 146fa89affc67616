/*
 * Holds a relying party's id and name, filled by Gson from the JSON keys "id" and "name", and
 * moves them through an Android Parcel via writeToParcel and the CREATOR.
 */
package com.pelratra.android.core.user.login.webauthn.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WebAuthnRpEntity(
    @SerializedName("id") val id: String = "", @SerializedName("name") val name: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    class RpEntityCreator : Parcelable.Creator<WebAuthnRpEntity> {
        override fun createFromParcel(source: Parcel): WebAuthnRpEntity {
            // Reads id then name, the order writeToParcel wrote them; changing one side alone
            // swaps the fields.
            return WebAuthnRpEntity(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<WebAuthnRpEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebAuthnRpEntity> = RpEntityCreator()
    }
}
