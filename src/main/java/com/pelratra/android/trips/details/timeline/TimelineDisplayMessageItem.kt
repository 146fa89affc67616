/*
 * Timeline message entry; header, text, button text and link default to null.
 */
package com.pelratra.android.trips.details.timeline

data class TimelineDisplayMessageItem(
    val header: String? = null,
    val text: String? = null,
    val buttonText: String? = null,
    val link: String? = null
) : TransitEventItem()
