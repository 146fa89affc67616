/*
 * Lists API versions, which Gson writes and reads as "v1" or "v2".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

enum class ApiVersion {
    @SerializedName("v1")
    V1,

    @SerializedName("v2")
    V2;
}
