/*
 * Holds a display message parsed by Gson, including a background colour that ColorTypeAdapter
 * turns into an Int, and writes it back to org.json under the same key names. isEmpty checks
 * whether there is any visible content, and toJson leaves out null fields and turns the colour
 * back into a hex string.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.ColorTypeAdapter
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorV2DisplayMessage(
        @SerializedName("localizedHeaderText") val header: String? = null,
        @SerializedName("localizedText") val text: String? = null,
        @SerializedName("localizedLinkText") val linkText: String? = null,
        @SerializedName("linkUrl") val linkUrl: String? = null,
        @SerializedName("type") val messageType: MessageType? = null,
        @SerializedName("imageUrl") val imageUrl: String? = null,
        @JsonAdapter(ColorTypeAdapter::class)
        @SerializedName("backgroundColor") val imageBackground: Int? = null
) {

    /**
     * A message counts as empty when header, text, link text and image URL are all null or
     * whitespace-only. linkUrl, messageType and the background colour are not checked, so a
     * message with only a link URL is still empty.
     */
    fun isEmpty(): Boolean = header.isNullOrBlank() &&
            text.isNullOrBlank() &&
            linkText.isNullOrBlank() &&
            imageUrl.isNullOrBlank()

    fun isNotEmpty(): Boolean = isEmpty().not()

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            putOpt(PROP_HEADER, header)
            putOpt(PROP_TEXT, text)
            putOpt(PROP_LINK_TEXT, linkText)
            putOpt(PROP_LINK_URL, linkUrl)
            putOpt(PROP_MESSAGE_TYPE, messageType?.json)
            putOpt(PROP_IMAGE_URL, imageUrl)
            // The colour is formatted as eight lowercase hex digits after "#", with alpha first;
            // %x prints an Int's raw bits, so 0xFF112233 gives "#ff112233" even though the Int is
            // negative, and 255 gives "#000000ff".
            putOpt(PROP_IMAGE_BACKGROUND, imageBackground?.let { "#" + String.format("%08x", it) })
        }
    }

    companion object {

        private const val PROP_HEADER = "localizedHeaderText"
        private const val PROP_TEXT = "localizedText"
        private const val PROP_LINK_TEXT = "localizedLinkText"
        private const val PROP_LINK_URL = "linkUrl"
        private const val PROP_MESSAGE_TYPE = "type"
        private const val PROP_IMAGE_URL = "imageUrl"
        private const val PROP_IMAGE_BACKGROUND = "backgroundColor"
    }
}
