/*
 * Timeline entry wrapping a list of trip display messages, possibly null.
 */
package com.pelratra.android.trips.details.timeline

import com.pelratra.android.trips.models.summaries.TripDisplayMessage

data class TimelineDisplayMessageListItem(val messages: List<TripDisplayMessage>?) : TransitEventItem()
