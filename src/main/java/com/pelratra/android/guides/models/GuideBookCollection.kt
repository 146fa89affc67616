/*
 * Groups a list of guides under a name and a label.
 */
package com.pelratra.android.guides.models

data class GuideBookCollection(
        val name: String,
        val label: String,
        val guideBooks: List<Guide>
)
