/*
 * Names the two API versions, each carrying its wire key for Gson.
 */
package com.pelratra.android.streamingsearch.model

import com.google.gson.annotations.SerializedName

enum class ApiVersion(val key: String) {
    @SerializedName("v1")
    V1("v1"),

    @SerializedName("v2")
    V2("v2");
}
