/*
 * JSON body of the list endpoint; a missing cookies key leaves an empty list.
 */
package com.pelratra.android.setting.cookies.v2.management

import com.google.gson.annotations.SerializedName

data class MetaDebugCookieListResponse(
    @SerializedName("cookies") val cookies: List<MetaDebugCookie> = emptyList(),
)
