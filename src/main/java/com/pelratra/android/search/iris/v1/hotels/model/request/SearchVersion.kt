/*
 * Enum with one constant, which Gson writes as the string "v1".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

enum class SearchVersion {

    @SerializedName("v1")
    V1,

}
