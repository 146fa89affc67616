/*
 * Holds one server domain entry from JSON, with a default for every field, and builds a
 * host-plus-port string from fullDomainName.
 */
package com.pelratra.android.common.models

import android.net.Uri
import com.google.gson.annotations.SerializedName

data class ServerDomain(
  @SerializedName(value = "fullDomainName")
    val fullDomainName: String = "http://www.travelsite.example",
  @SerializedName(value = "countryName")
    val countryName: String = "United States",
  @SerializedName(value = "countryCode")
    val countryCode: String = Country.UNITED_STATES.code,
  @SerializedName(value = "currencyCode")
    val currencyCode: String = "USD",
  @SerializedName(value = "defaultDomain")
    val defaultDomain: Boolean = true
) {

    /**
     * A value with no http prefix is used whole as the host. Otherwise Uri.parse extracts the host
     * part.
     */
    private val host get() = if (!fullDomainName.startsWith("http") && !fullDomainName.startsWith("https")) {
        fullDomainName
    } else {
        val uri = Uri.parse(fullDomainName)
        uri.host
    }

    /**
     * A URL ending in ":8080" gives ":8080". Without an explicit port, Uri reports -1 and the
     * suffix is empty.
     */
    private val port get() = if (Uri.parse(fullDomainName).port != -1) {
        ":" + Uri.parse(fullDomainName).port
    } else {
        ""
    }

    /**
     * Gives the host followed by the port suffix, for example the host plus ":8080".
     */
    val domain get() = host + port

    override fun toString(): String {
        return "ServerApiModel(fullDomainName=" + fullDomainName + ", countryName=" + countryName + ", countryCode=" +
                countryCode + ", currencyCode=" + currencyCode + ", defaultDomain=" + defaultDomain + ")"
    }
}
