/*
 * Holds a trip note as its encoded note id, the owning trip id and the note serialized with the
 * shared trips Gson; from requires a non-null encoded note id.
 */
package com.pelratra.android.trips.eventdetails

import com.pelratra.android.trips.util.TripsGsonHolder
import com.pelratra.android.trips.models.details.TripNote

data class TripNotesHolder(val id: String?, val tripDetailsId: String?, val noteJson: String?) {

    companion object {

        @JvmStatic
        fun from(tripNote: TripNote, tripId: String?): TripNotesHolder {
            val jsonString = TripsGsonHolder.TRIPS_GSON.toJson(tripNote, TripNote::class.java)
            return TripNotesHolder(tripNote.encodedNoteId!!, tripId, jsonString)
        }
    }

}
