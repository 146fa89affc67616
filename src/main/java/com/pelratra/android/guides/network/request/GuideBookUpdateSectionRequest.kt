/*
 * Gson request body that carries only a nullable section title under the JSON key "title".
 */
package com.pelratra.android.guides.network.request

import com.google.gson.annotations.SerializedName

data class GuideBookUpdateSectionRequest(
        @SerializedName("title")
        val title: String?
)
