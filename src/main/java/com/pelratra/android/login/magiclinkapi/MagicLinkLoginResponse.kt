/*
 * Gson model of the startLogin reply. error defaults to false and every other field is nullable,
 * so callers must null-check requestId and both flags.
 */
package com.pelratra.android.login.magiclinkapi

import com.google.gson.annotations.SerializedName

data class MagicLinkLoginResponse(

        @SerializedName("error")
        var error: Boolean = false,

        @SerializedName("errorId")
        var errorId: String? = null,

        @SerializedName("errorReason")
        var errorReason: String? = null,

        @SerializedName("requestId")
        var requestId: String? = null,

        @SerializedName("didSendMagicLink")
        var didSendMagicLink: Boolean? = null,

        @SerializedName("passwordAuthAvailable")
        var passwordAuthAvailable: Boolean? = null
)
