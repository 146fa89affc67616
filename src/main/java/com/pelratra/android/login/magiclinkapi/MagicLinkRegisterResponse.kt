/*
 * Gson model of the register reply. Unlike the login reply, didSendMagicLink defaults to false
 * rather than null.
 */
package com.pelratra.android.login.magiclinkapi

import com.google.gson.annotations.SerializedName

data class MagicLinkRegisterResponse(

        @SerializedName("error")
        var error: Boolean = false,

        @SerializedName("didSendMagicLink")
        var didSendMagicLink: Boolean? = false,

        @SerializedName("requestId")
        var requestId: String? = null
)
