/*
 * PUT body holding the new value, with null standing for a blank value.
 */
package com.pelratra.android.setting.cookies.v2.management

import com.google.gson.annotations.SerializedName

data class MetaDebugCookieUpdateRequest(
    @SerializedName("newValue") val cookieValue: String? = null,
)
