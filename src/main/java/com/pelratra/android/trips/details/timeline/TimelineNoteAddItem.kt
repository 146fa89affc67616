/*
 * Timeline entry holding nullable display name, profile picture and trip id.
 */
package com.pelratra.android.trips.details.timeline

data class TimelineNoteAddItem(val displayName: String?, val profilePicture: String?, val tripId: String?) : TransitEventItem()
