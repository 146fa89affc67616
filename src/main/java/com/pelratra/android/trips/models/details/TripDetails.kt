/*
 * Holds everything known about one trip, filled by Gson from the JSON keys in the annotations, and
 * passes it between Android components as a Parcelable. tripNotes has no annotation, so Gson
 * matches it by its field name. The derived properties read tripShares, permissions and
 * eventDetails to answer who the current user is, who owns the trip and what the user may do.
 * writeToParcel and TripDetailsCreator.createFromParcel must stay in step. They handle the fields
 * in the same order, and each nullable object or list is preceded by a 1/0 presence flag, with
 * lists also preceded by their size.
 */
package com.pelratra.android.trips.models.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.summaries.TripDisplayMessage

/**
 * The item containing all the details about a trip.
 */
data class TripDetails(@SerializedName("encodedTripId")
                       var encodedTripId: String? = "",

                       @SerializedName("tripName")
                       var tripName: String? = null,

                       @SerializedName("destination")
                       var destination: String? = null,

                       @SerializedName("destinationId")
                       var destinationId: String? = null,

                       @SerializedName("destinationImageUrl")
                       var destinationImageUrl: String? = null,

                       @SerializedName("destinationLat")
                       var destinationLat: Double? = null,

                       @SerializedName("destinationLng")
                       var destinationLon: Double? = null,

                       @SerializedName("notes")
                       var notes: String? = null,

                       @SerializedName("shareUrl")
                       var shareUrl: String? = null,

                       @SerializedName("upcoming")
                       var upcoming: Boolean = false,

                       @SerializedName("startTimestamp")
                       var startTimestamp: Long = 0,

                       @SerializedName("endTimestamp")
                       var endTimestamp: Long = 0,

                       @SerializedName("mtime")
                       var modificationTimestamp: Long = 0,

                       @SerializedName("focusTripEventId")
                       var focusTripEventId: Int = 0,

                       @SerializedName("focusLegnum")
                       var focusLegnum: Int = 0,

                       @SerializedName("focusSegnum")
                       var focusSegnum: Int = 0,

                       @SerializedName("permissions")
                       var permissions: Permissions? = null,

                       @SerializedName("userNotificationPreferences")
                       var userNotificationPreferences: UserNotificationPreferences? = null,

                       @SerializedName("timeline")
                       var days: List<TripDay>? = null,

                       @SerializedName("tripShares")
                       var tripShares: List<TripShare> = emptyList(),

                       @SerializedName("eventDetails")
                       var eventDetails: List<EventDetails>? = null,

                       var tripNotes: List<TripNote>? = null,

                       @SerializedName("publicAccess")
                       var publicAccess: Boolean,

                       @SerializedName("displayMessages")
                       var displayMessages: List<TripDisplayMessage>? = null) : Parcelable {

    // Supplies every argument, since publicAccess has no default. Unlike the primary defaults, it
    // sets tripName, destination, destinationId, destinationImageUrl, notes and shareUrl to ""
    // rather than null, and displayMessages to an empty list rather than null.
    constructor() : this("", "", "", "", "", null, null, "", "", false, 0, 0, 0, 0, 0, 0, null, null, null,
            emptyList(), null, null, false, emptyList())

    val displayName: String?
        get() {
            // singleOrNull gives null both when no share is the current user and when two or more
            // are, so duplicates yield no name rather than the first match.
            val curUser = tripShares.singleOrNull { it.isCurrentUser }
            return curUser?.displayName
        }

    // Null when no share or more than one share is flagged as owner.
    val ownerDetail: TripShare?
        get() = tripShares.singleOrNull { it.isOwner }

    // An event counts if it is booked, or if it is not a saved event even when unbooked. A null or
    // empty eventDetails gives false.
    fun hasBookedEvents(): Boolean = eventDetails?.any { it.isBooked || !it.isSavedEvent } ?: false

    // Reads only permissions, not the isOwner flag on tripShares, so this can differ from
    // ownerDetail.
    val isOwner: Boolean
        get() = permissions?.isOwner ?: false

    val isOwnerOrEditor: Boolean
        get() {
            // Copied to a local so the mutable property can be smart-cast after the null check.
            val permissions = this.permissions
            return permissions != null && (permissions.isOwner || permissions.isEditor)
        }

    override fun describeContents(): Int {
        return 0
    }

    // Every write here has a matching read at the same position in createFromParcel, so adding,
    // removing or reordering a field means changing both places.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(encodedTripId)
        dest.writeString(tripName)
        dest.writeString(destination)
        dest.writeString(destinationId)
        dest.writeString(destinationImageUrl)
        // Nullable doubles are written as flag 1 plus the value, or flag 0 alone. For example, a
        // null latitude writes only 0, and the reader then skips readDouble.
        val destinationLat = this.destinationLat
        if (destinationLat != null) {
            dest.writeInt(1)
            dest.writeDouble(destinationLat)
        } else {
            dest.writeInt(0)
        }
        val destinationLon = this.destinationLon
        if (destinationLon != null) {
            dest.writeInt(1)
            dest.writeDouble(destinationLon)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(notes)
        dest.writeString(shareUrl)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        dest.writeInt((if (upcoming) 1 else 0))
        dest.writeLong(startTimestamp)
        dest.writeLong(endTimestamp)
        dest.writeLong(modificationTimestamp)
        dest.writeInt(focusTripEventId)
        dest.writeInt(focusLegnum)
        dest.writeInt(focusSegnum)
        val permissions = this.permissions
        if (permissions != null) {
            dest.writeInt(1)
            // Written inline rather than with writeParcelable, so no class name precedes it and
            // the reader must call Permissions.CREATOR directly after the flag.
            permissions.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // writeParcelable records the class name and copes with null itself, so no separate flag
        // is written here, and the reader uses readParcelable.
        dest.writeParcelable(userNotificationPreferences, flags)
        val days = this.days
        if (days != null) {
            dest.writeInt(1)
            // Layout is flag 1, then the count, then each day in order. For example, two days
            // write 1, 2, day0, day1.
            dest.writeInt(days.size)
            for (day in days) {
                day.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // tripShares cannot be null, so only the count is written. An empty list writes a single
        // 0.
        dest.writeInt(tripShares.size)
        for (share in tripShares) {
            share.writeToParcel(dest, 0)
        }
        val eventDetails = this.eventDetails
        if (eventDetails != null) {
            dest.writeInt(1)
            dest.writeInt(eventDetails.size)
            for (eventDetail in eventDetails) {
                // Unlike the other lists, each event goes through writeParcelable with its class
                // name, matching readParcelable per element on the read side.
                dest.writeParcelable(eventDetail, flags)
            }
        } else {
            dest.writeInt(0)
        }
        val tripNotes = this.tripNotes
        if (tripNotes != null) {
            dest.writeInt(1)
            dest.writeInt(tripNotes.size)
            for (tripNote in tripNotes) {
                tripNote.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // Written between tripNotes and displayMessages, and read in that same slot.
        dest.writeInt((if (publicAccess) 1 else 0))
        val displayMessages = this.displayMessages
        if (displayMessages != null) {
            dest.writeInt(1)
            dest.writeInt(displayMessages.size)
            for (tripDisplayMessage in displayMessages) {
                tripDisplayMessage.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    // Kotlin evaluates named arguments in the order they appear in the call, not in constructor
    // order. This list therefore fixes the read sequence and must follow writeToParcel exactly.
    class TripDetailsCreator : Parcelable.Creator<TripDetails> {
        override fun createFromParcel(dest: Parcel): TripDetails {
            return TripDetails(encodedTripId = dest.readString(),
                    tripName = dest.readString(),
                    destination = dest.readString(),
                    destinationId = dest.readString(),
                    destinationImageUrl = dest.readString(),
                    destinationLat = if (dest.readInt() !== 0) dest.readDouble() else null,
                    destinationLon = if (dest.readInt() !== 0) dest.readDouble() else null,
                    notes = dest.readString(),
                    shareUrl = dest.readString(),
                    upcoming = dest.readInt() !== 0,
                    startTimestamp = dest.readLong(),
                    endTimestamp = dest.readLong(),
                    modificationTimestamp = dest.readLong(),
                    focusTripEventId = dest.readInt(),
                    focusLegnum = dest.readInt(),
                    focusSegnum = dest.readInt(),
                    permissions = if (dest.readInt() !== 0) Permissions.CREATOR.createFromParcel(dest) else null,
                    userNotificationPreferences = dest.readParcelable<UserNotificationPreferences>(TripDetails::class.java.classLoader),
                    days = if (dest.readInt() !== 0) {
                        // Counts down from the stored size, so a size of 0 produces an empty list,
                        // which differs from the null produced by a 0 flag.
                        val daySize = dest.readInt()
                        val days = ArrayList<TripDay>(daySize)
                        var dayIndex = daySize
                        while (dayIndex != 0) {
                            days.add(TripDay.CREATOR.createFromParcel(dest))
                            dayIndex--
                        }
                        days
                    } else null,
                    tripShares = run {
                        // No presence flag is read here, because the writer emits only the size
                        // for the non-null tripShares.
                        val tripSharesSize = dest.readInt()
                        val tripShares = ArrayList<TripShare>(tripSharesSize)
                        var tripShareIndex = tripSharesSize
                        while (tripShareIndex != 0) {
                            tripShares.add(TripShare.CREATOR.createFromParcel(dest))
                            tripShareIndex--
                        }
                        tripShares
                    },
                    eventDetails = if (dest.readInt() !== 0) {
                        val eventDetailSize = dest.readInt()
                        val eventDetails = ArrayList<EventDetails>(eventDetailSize)
                        var eventDetailIndex = eventDetailSize
                        while (eventDetailIndex != 0) {
                            // Each element is read with readParcelable using this class's loader,
                            // matching the per-element writeParcelable.
                            eventDetails.add(dest.readParcelable<EventDetails>(TripDetails::class.java.classLoader))
                            eventDetailIndex--
                        }
                        eventDetails
                    } else null,
                    tripNotes = if (dest.readInt() !== 0) {
                        val tripNotesSize = dest.readInt()
                        val tripNotes = ArrayList<TripNote>(tripNotesSize)
                        var tripNoteIdex = tripNotesSize
                        while (tripNoteIdex != 0) {
                            tripNotes.add(TripNote.CREATOR.createFromParcel(dest))
                            tripNoteIdex--
                        }
                        tripNotes
                    } else null,
                    publicAccess = dest.readInt() !== 0,
                    displayMessages = if (dest.readInt() !== 0) {
                        val displayMessagesSize = dest.readInt()
                        val displayMessages = ArrayList<TripDisplayMessage>(displayMessagesSize)
                        var displayMesageIndex = displayMessagesSize
                        while (displayMesageIndex != 0) {
                            displayMessages.add(TripDisplayMessage.CREATOR.createFromParcel(dest))
                            displayMesageIndex--
                        }
                        displayMessages
                    } else null)
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<TripDetails?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripDetails> = TripDetailsCreator()
    }

}
