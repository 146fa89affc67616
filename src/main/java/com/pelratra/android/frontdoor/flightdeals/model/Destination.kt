/*
 * Deal destination with its image link and name, parsed by Gson.
 */
package com.pelratra.android.frontdoor.flightdeals.model

import com.google.gson.annotations.SerializedName

data class Destination(
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("name")
    val name: String = ""
)
