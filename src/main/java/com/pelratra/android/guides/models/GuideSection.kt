package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * A section of a guide and its entries. guideKey is not part of the JSON: it is set when the
 * section is stored with its guide, and the entries are stored apart, keyed by the section id.
 */
class GuideSection(
        var guideKey: String?,
        @SerializedName("id")
        var id: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("entries")
        val entries: MutableList<GuideBookEntry>?) {

    // Used by Gson and by the database when reading rows back.
    constructor() : this(null, "", "", null)
}
