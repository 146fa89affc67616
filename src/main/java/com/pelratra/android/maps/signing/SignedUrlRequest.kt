/*
 * JSON body for the signing call, which Gson writes as the fields path and queryString.
 */
package com.pelratra.android.maps.signing

import com.google.gson.annotations.SerializedName
import com.pelratra.android.url.QueryStringBuilder

class SignedUrlRequest(
        @SerializedName("path") val path: String,
        @SerializedName("queryString") val queryString: String) {

    /**
     * Lets callers pass a QueryStringBuilder, whose toString() output is what gets sent.
     */
    constructor(path: String, queryString: QueryStringBuilder) : this(path, queryString.toString())
}
