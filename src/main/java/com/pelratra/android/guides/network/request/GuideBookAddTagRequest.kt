/*
 * Gson request body that carries one nullable tag under the JSON key "tag".
 */
package com.pelratra.android.guides.network.request

import com.google.gson.annotations.SerializedName

data class GuideBookAddTagRequest(
        @SerializedName("tag")
        val tag: String?
)
