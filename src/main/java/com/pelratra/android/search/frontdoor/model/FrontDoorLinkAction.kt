/*
 * Gson reads "explore" into EXPLORE, and json returns that same string.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName

enum class FrontDoorLinkAction(val json: String) {

    @SerializedName("explore")
    EXPLORE("explore")
}
