package com.pelratra.android.trips.util

import com.pelratra.android.trips.models.details.TripNote

/**
 * Helpers of trip notes.
 */
object TripsNoteUtils {

    /**
     * When the note was last written: its modification date, else its creation date, else 0.
     */
    @JvmStatic
    fun getMostRecentDateFromNote(note: TripNote): Long =
        maxOf(note.modificationDate ?: 0L, note.creationDate ?: 0L)
}
