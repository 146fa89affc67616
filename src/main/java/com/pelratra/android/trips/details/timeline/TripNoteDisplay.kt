package com.pelratra.android.trips.details.timeline

import com.pelratra.android.trips.models.details.TripNote
import com.pelratra.android.trips.notes.model.TripNoteItem

/**
 * places and links start empty, so they are never null even when built without from().
 */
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
            tripNoteDisplay.avatarUrl = tripNote.getAvatarUrl()
            tripNoteDisplay.creationDate = tripNote.getCreationDate()
            tripNoteDisplay.displayName = tripNote.getDisplayName()
            tripNoteDisplay.encodedCreatorUID = tripNote.getEncodedCreatorUID()
            tripNoteDisplay.encodedNoteId = tripNote.getEncodedNoteId()
            tripNoteDisplay.encodedTripId = tripNote.getEncodedTripId()
            tripNoteDisplay.firstName = tripNote.getFirstName()
            tripNoteDisplay.lastName = tripNote.getLastName()
            tripNoteDisplay.hashedEmail = tripNote.getHashedEmail()
            tripNoteDisplay.modificationDate = tripNote.getModificationDate()
            // Each place becomes a PlaceItem, always with false as its last argument.
            tripNoteDisplay.places = tripNote.getPlaces()
                    .map { place ->
                        TripNoteItem.PlaceItem(place.getMainText(), place.getSecondaryText(), place.getExternalPlaceId(),
                                false)
                    }
            tripNoteDisplay.text = tripNote.getText()
            // A null link position is stored as -1; every LinkItem gets false as its last
            // argument.
            tripNoteDisplay.links = tripNote.getLinks()
                    .map { link ->
                        TripNoteItem.LinkItem(link.getImageUrl(), link.getOpenGraphUrl(), link.getTitle(),
                                link.getDescription(), link.getPosition() ?: -1, false)
                    }
            tripNoteDisplay.canEdit = tripNote.getCanEdit()
            tripNoteDisplay.tripNote = tripNote
            return tripNoteDisplay
        }
    }
}
