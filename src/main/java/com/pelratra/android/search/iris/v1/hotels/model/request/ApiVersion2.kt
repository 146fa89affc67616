/*
 * Enum that Gson writes as the strings "v1" and "v2" in request JSON.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

enum class ApiVersion2 {

    @SerializedName("v1")
    V1,

    @SerializedName("v2")
    V2

}
