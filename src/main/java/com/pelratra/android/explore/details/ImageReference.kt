/*
 * Gson model for an image's id and url, both defaulting to empty strings.
 */
package com.pelratra.android.explore.details

import com.google.gson.annotations.SerializedName

data class ImageReference(
        @SerializedName("id")
        val id: String? = "",

        @SerializedName("url")
        val url: String? = ""
)
