/*
 * Gson request body that lists sections, each pairing a section id with the entry ids that belong
 * to it.
 */
package com.pelratra.android.guides.network.request

import com.google.gson.annotations.SerializedName

data class GuideBookReorderRequest(
        @SerializedName("sections")
        val sections: List<SectionParams>?
) {

    /**
     * Each instance becomes one element of the "sections" array, and entryIds is written out in
     * the order the list holds.
     */
    data class SectionParams(
            @SerializedName("sectionId")
            val sectionId: String?,
            @SerializedName("entryIds")
            val entryIds: List<String>?
    )

}
