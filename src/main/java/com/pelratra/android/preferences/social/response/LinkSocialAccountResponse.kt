/*
 * Gson-mapped reply from a link call; each property reads the JSON key named in its
 * SerializedName, and the nullable strings stay null when their key is absent.
 */
package com.pelratra.android.preferences.social.response

import com.google.gson.annotations.SerializedName

data class LinkSocialAccountResponse(
        @SerializedName("status") val status: Int,
        @SerializedName("message") val message: String?,
        @SerializedName("formToken") val formToken: String?,
        @SerializedName("uid") val uid: String?,
        @SerializedName("userInfo") val userInfo: String?,
        @SerializedName("errorField") val errorField: String?,
        @SerializedName("errorAction") val errorAction: String?
)
