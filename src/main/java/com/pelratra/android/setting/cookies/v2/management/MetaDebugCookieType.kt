/*
 * Cookie kind; SerializedName maps the JSON names, and apiValue fills the URL path.
 */
package com.pelratra.android.setting.cookies.v2.management

import com.google.gson.annotations.SerializedName

enum class MetaDebugCookieType(val apiValue: String) {
    @SerializedName("meta")
    META("meta"),
    @SerializedName("debug")
    DEBUG("debug");
}
