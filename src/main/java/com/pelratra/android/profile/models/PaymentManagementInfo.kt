package com.pelratra.android.profile.models

import com.google.gson.annotations.SerializedName
import com.pelratra.android.preferences.ServerType

/**
 * What the card screens need to talk to the PCI service: the user's id in the encoded form that
 * service expects, and its base URLs.
 */
data class PaymentManagementInfo(
    @SerializedName("encodedUserId") val encodedUserId: String,
    @SerializedName("pciUrl") val pciUrl: String,
    @SerializedName("pciTestUrl") val pciTestUrl: String? = null
) {

    /**
     * Production servers use the production PCI service; every other server uses the test service
     * when one is given.
     */
    fun getPciUrl(serverType: ServerType): String =
        if (serverType.isProduction) pciUrl else pciTestUrl ?: pciUrl
}
