/*
 * Carries the server's WebAuthn client parameters, mapped by Gson from the JSON keys shown, and
 * copies them across an Android Parcel. writeToParcel emits every field in declaration order. It
 * puts a 0/1 presence int before each nested entity, list or enum, and each list's size before its
 * items. ClientParamsResponseCreator reads that same sequence back. Any change to field order or
 * framing has to be made on both sides together, or later reads land on the wrong values.
 */
package com.pelratra.android.core.user.login.webauthn.model.network

import webauthn.RegistrationAvailability

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.user.login.webauthn.model.WebAuthnCredential
import com.pelratra.android.core.user.login.webauthn.model.WebAuthnCredentialParams
import com.pelratra.android.core.user.login.webauthn.model.WebAuthnRpEntity
import com.pelratra.android.core.user.login.webauthn.model.WebAuthnUserEntity

data class WebAuthnClientParamsResponse(
    @SerializedName("error") val error: Boolean = false,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("challenge") val challenge: String? = null,
    @SerializedName("rp") val relayingParty: WebAuthnRpEntity? = null,
    @SerializedName("pubKeyCredParams") val pubKeyCredParams: List<WebAuthnCredentialParams>? = emptyList(),
    @SerializedName("user") val userEntity: WebAuthnUserEntity? = null,
    @SerializedName("allowCredentials") val allowedCredentials: List<WebAuthnCredential>? = emptyList(),
    @SerializedName("canRegister") val canRegister: RegistrationAvailability? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go as ints, 1 for true and 0 for false; the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (error) 1 else 0)
        parcel.writeString(errorMessage)
        parcel.writeString(challenge)

        // A leading 0 means null; a 1 means the nested entity's strings follow inline.
        if (relayingParty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            relayingParty.writeToParcel(parcel, flags)
        }

        // Null and empty lists stay distinct: null writes just 0, while an empty list writes 1
        // then size 0 and reads back as an empty ArrayList.
        if (pubKeyCredParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pubKeyCredParams.size)
            pubKeyCredParams.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (userEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userEntity.writeToParcel(parcel, flags)
        }

        if (allowedCredentials == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(allowedCredentials.size)
            allowedCredentials.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (canRegister == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by enum constant name; the reader restores it with valueOf, which throws for
            // a name that is not a RegistrationAvailability constant.
            parcel.writeString(canRegister.name)
        }
    }

    class ClientParamsResponseCreator : Parcelable.Creator<WebAuthnClientParamsResponse> {
        override fun createFromParcel(source: Parcel): WebAuthnClientParamsResponse {
            // Each readInt or readString here must consume exactly what writeToParcel produced, in
            // the same order, since Kotlin evaluates these constructor arguments left to right.
            return WebAuthnClientParamsResponse(
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) WebAuthnRpEntity.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) {
                    // For two credential params the data holds 1, then 2, then two entries, each
                    // parsed by the element CREATOR.
                    val listSize = source.readInt()
                    val list = ArrayList<WebAuthnCredentialParams>(listSize)
                    for (i in 0 until listSize) {
                        list.add(WebAuthnCredentialParams.CREATOR.createFromParcel(source))
                    }
                    list
                } else {
                    null
                },
                if (source.readInt() != 0) WebAuthnUserEntity.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) {
                    val listSize = source.readInt()
                    // Capacity comes from the written count, so the loop's additions need no
                    // resizing; a count of 0 yields an empty list.
                    val list = ArrayList<WebAuthnCredential>(listSize)
                    for (i in 0 until listSize) {
                        list.add(WebAuthnCredential.CREATOR.createFromParcel(source))
                    }
                    list
                } else {
                    null
                },
                if (source.readInt() != 0) RegistrationAvailability.valueOf(source.readString()!!) else null
            )
        }

        override fun newArray(size: Int): Array<WebAuthnClientParamsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebAuthnClientParamsResponse> = ClientParamsResponseCreator()
    }
}
