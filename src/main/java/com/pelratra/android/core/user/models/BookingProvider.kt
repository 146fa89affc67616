/*
 * Provider id and name mapped by Gson, both empty strings when built without arguments.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class BookingProvider(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) {
    constructor() : this("", "")
}
