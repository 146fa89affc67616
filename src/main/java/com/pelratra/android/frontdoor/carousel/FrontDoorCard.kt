/*
 * Derives header visibility flags, each true only for non-null, non-empty text.
 */
package com.pelratra.android.frontdoor.carousel

abstract class FrontDoorCard(val label: String?, val title: String?, val description: String?) {
    val labelVisible = !label.isNullOrEmpty()
    val titleVisible = !title.isNullOrEmpty()
    val descriptionVisible = !description.isNullOrEmpty()
}
