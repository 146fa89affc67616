/*
 * Describes a named hotel link with its URL and a list of tag strings.
 */
package com.pelratra.android.search.hotels.model

interface TaggedHotelLink {
    val name: String

    val url: String

    val tagList: List<String>
}
