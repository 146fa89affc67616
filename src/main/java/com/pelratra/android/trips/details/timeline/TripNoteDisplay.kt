/*
 * Timeline entry that flattens a TripNote into mutable display fields, filled by the from factory.
 * from copies the note's scalar fields one by one, converts its places and links into TripNoteItem
 * entries, and also keeps the source note itself. Every field starts null except places and links,
 * which start as empty lists, so a directly constructed instance never holds null lists.
 */
package com.pelratra.android.trips.details.timeline

import com.pelratra.android.trips.models.details.TripNote
import com.pelratra.android.trips.notes.model.TripNoteItem

class TripNoteDisplay : TransitEventItem() {
    var encodedTripId: String? = null
    var encodedNoteId: String? = null
    var encodedCreatorUID: String? = null
    var modificationDate: Long? = null
    var creationDate: Long? = null
    var canEdit: Boolean? = null
    var hashedEmail: String? = null
    var displayName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var text: String? = null
    var places: List<TripNoteItem.PlaceItem>
    var links: List<TripNoteItem.LinkItem>
    var tripNote: TripNote? = null


    init {
        places = ArrayList()
        links = ArrayList()
    }

    companion object {

        @JvmStatic
        fun from(tripNote: TripNote): TripNoteDisplay {
            val tripNoteDisplay = TripNoteDisplay()
            tripNoteDisplay.avatarUrl = tripNote.avatarUrl
            tripNoteDisplay.creationDate = tripNote.creationDate
            tripNoteDisplay.displayName = tripNote.displayName
            tripNoteDisplay.encodedCreatorUID = tripNote.encodedCreatorUID
            tripNoteDisplay.encodedNoteId = tripNote.encodedNoteId
            tripNoteDisplay.encodedTripId = tripNote.encodedTripId
            tripNoteDisplay.firstName = tripNote.firstName
            tripNoteDisplay.lastName = tripNote.lastName
            tripNoteDisplay.hashedEmail = tripNote.hashedEmail
            tripNoteDisplay.modificationDate = tripNote.modificationDate
            // Each place becomes a PlaceItem built from its two texts and external place id, and
            // the fourth argument is always false.
            tripNoteDisplay.places = tripNote.places
                    .map { place ->
                        TripNoteItem.PlaceItem(place.mainText, place.secondaryText, place.externalPlaceId,
                                false)
                    }
            tripNoteDisplay.text = tripNote.text
            tripNoteDisplay.links = tripNote.links
                    .map { link ->
                        TripNoteItem.LinkItem(link.imageUrl, link.openGraphUrl, link.title,
                                link.description, link.position ?: -1, false)
                    }
            tripNoteDisplay.canEdit = tripNote.canEdit
            // Keeps the original note alongside the copied fields.
            tripNoteDisplay.tripNote = tripNote
            return tripNoteDisplay
        }
    }
}
