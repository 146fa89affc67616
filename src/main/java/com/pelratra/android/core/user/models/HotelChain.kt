/*
 * Gson model of a hotel chain; the no-argument constructor sets both id and name to empty strings.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class HotelChain(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
) {
    constructor() : this("", "")
}
