/*
 * JSON model for one cookie; every field has a default, so Gson keeps that default when a key is
 * absent.
 */
package com.pelratra.android.setting.cookies.v2.management

import com.google.gson.annotations.SerializedName

data class MetaDebugCookie(
    @SerializedName("type") val cookieType: MetaDebugCookieType = MetaDebugCookieType.DEBUG,
    @SerializedName("name") val name: String = "",
    @SerializedName("value") val value: String = "",
    @SerializedName("readOnly") val isReadOnly: Boolean = false,
)
