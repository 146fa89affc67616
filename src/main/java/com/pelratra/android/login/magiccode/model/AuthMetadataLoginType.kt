/*
 * Gson-mapped, Parcelable description of one login type; keys missing from the JSON keep the
 * empty-string or null defaults.
 */
package com.pelratra.android.login.magiccode.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthMetadataLoginType(
    @SerializedName("loginType")
    val loginType: String = "",

    @SerializedName("loginDescription")
    val loginDescription: String = "",

    @SerializedName("authenticationUIUrl")
    val authenticationUIUrl: String? = null
) : Parcelable
