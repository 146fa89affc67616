/*
 * Gson request body that carries a single nullable user bio under the JSON key "userBio".
 */
package com.pelratra.android.guides.network.request

import com.google.gson.annotations.SerializedName

data class GuideBookUpdateBioRequest(
        @SerializedName("userBio")
        val userBio: String?
)
