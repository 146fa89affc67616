package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName

/**
 * The kinds of front door display messages. The JSON name is also what the cached messages are
 * written with, so Gson reads them back as the same type.
 */
enum class MessageType(val json: String) {
    @SerializedName("INFO")
    INFO("INFO"),

    @SerializedName("IMAGE_BANNER")
    IMAGE_BANNER("IMAGE_BANNER"),

    @SerializedName("WARNING")
    WARNING("WARNING")
}
