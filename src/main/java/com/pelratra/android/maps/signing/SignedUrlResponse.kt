/*
 * Gson-filled reply from the signing call that exposes the signed path and query joined to the
 * Google Maps host.
 */
package com.pelratra.android.maps.signing

import com.google.gson.annotations.SerializedName

class SignedUrlResponse {

    private companion object {
        const val GOOGLE_MAPS_DOMAIN = "https://maps.googleapis.com"
    }

    @SerializedName("pathAndQueryString")
    private var signedPathAndQueryString: String? = null

    /**
     * Joined with no separator, so the stored value must start with "/". A missing value is
     * written as the text null.
     */
    val signedUrl: String
        get() = GOOGLE_MAPS_DOMAIN + signedPathAndQueryString

}
