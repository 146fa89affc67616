/*
 * Localized message with an optional header, link text and URL, read by Gson.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

data class DisplayMessage(
    @SerializedName("localizedText")
    val text: String? = null,
    @SerializedName("localizedHeaderText")
    val header: String? = null,
    @SerializedName("localizedLinkText")
    val linkText: String? = null,
    @SerializedName("linkUrl")
    val linkUrl: String? = null,
) {
    /**
     * True when header, text and link text are all null or blank; linkUrl is not checked, so a
     * message with only a URL counts as empty.
     */
    fun isEmpty() = header.isNullOrBlank() && text.isNullOrBlank() && linkText.isNullOrBlank()

    fun isNotEmpty() = !isEmpty()

    override fun toString(): String =
        "IrisHotelSearchResponseDisplayMessage(text=$text, header=$header, linkText=$linkText, linkUrl=$linkUrl)"
}
