/*
 * Reports a note-added event to TripsTracker each time it receives a TripNote; the note's contents
 * are not read.
 */
package com.pelratra.android.trips.notes.editor

import com.pelratra.android.trips.models.details.TripNote
import com.pelratra.android.trips.tracking.TripsTracker
import io.reactivex.rxjava3.functions.Consumer

internal object NoteAddedObserver : Consumer<TripNote> {
    override fun accept(tripNote: TripNote) {
        TripsTracker.onNoteAdded()
    }
}
