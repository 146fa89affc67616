/*
 * Models one card section as a nullable header plus a content body typed by the SectionContent
 * interface, which defaults to an empty BannerContent. The header pairs a style, read from JSON
 * strings through serialized names, with text fields and an optional action. Content and the
 * header title are var, so they can be replaced after parsing.
 */
package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName

/**
 * Card section containing header and content
 */
class CardSection(
    @SerializedName("header")
    val header: SectionHeader? = null,
    @SerializedName("content")
    var content: SectionContent = BannerContent()
) {
    /**
     * Section header with different styles
     */
    class SectionHeader(
        @SerializedName("style")
        val style: HeaderStyle = HeaderStyle.TITLE,
        @SerializedName("content")
        val content: HeaderContent = HeaderContent()
    ) {
        /**
         * Gson reads an unrecognised style string as null rather than TITLE.
         */
        enum class HeaderStyle {
            @SerializedName("title")
            TITLE,

            @SerializedName("titleDescription")
            TITLE_DESCRIPTION,

            @SerializedName("titleLabel")
            TITLE_LABEL
        }

        class HeaderContent(
            @SerializedName("title")
            var title: String? = null,
            @SerializedName("label")
            val label: String? = null,
            @SerializedName("description")
            val description: String? = null,
            @SerializedName("action")
            val action: CardAction? = null
        )
    }
}
