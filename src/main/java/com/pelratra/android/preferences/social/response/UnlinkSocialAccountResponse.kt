/*
 * Reply from an unlink call with the same JSON keys as the link reply; as a plain class, it gets
 * no generated equals, hashCode or copy.
 */
package com.pelratra.android.preferences.social.response

import com.google.gson.annotations.SerializedName

class UnlinkSocialAccountResponse(
        @SerializedName("status") val status: Int,
        @SerializedName("message") val message: String?,
        @SerializedName("formToken") val formToken: String?,
        @SerializedName("uid") val uid: String?,
        @SerializedName("userInfo") val userInfo: String?,
        @SerializedName("errorField") val errorField: String?,
        @SerializedName("errorAction") val errorAction: String?
)
