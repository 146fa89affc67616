/*
 * Parcelable Gson wrapper whose loginType property reads the plural "loginTypes" key and defaults
 * to an empty list.
 */
package com.pelratra.android.login.magiccode.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthMetadataLoginTypesResponse(
    @SerializedName("loginTypes")
    val loginType: List<AuthMetadataLoginType> = emptyList()
) : Parcelable
