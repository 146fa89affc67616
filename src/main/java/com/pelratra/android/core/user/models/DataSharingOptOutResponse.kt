/*
 * Gson model of the data-sharing opt-out state: whether sharing is allowed, plus a privacy link
 * that may be null despite its empty-string default.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class DataSharingOptOutResponse(
    @SerializedName("allowDataSharing")
    val allowDataSharing: Boolean = false,
    @SerializedName("privacyUrl")
    val privacyUrl: String? = "",
) {
    override fun toString(): String {
        return "DataSharingOptOurResponse(allowDataSharing=$allowDataSharing, privacyUrl=$privacyUrl)"
    }
}
