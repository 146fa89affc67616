/*
 * Holds one trip of the list, filled by Gson from the members named in @SerializedName, and
 * flattens it into a Parcel so it can be handed between Android components. writeToParcel and
 * TripSummaryCreator must agree field by field, since a Parcel holds values by position only.
 * endYear and startDateTime are worked out again from the stored timestamps through TripDateUtils
 * on each read.
 */
package com.pelratra.android.trips.models.summaries

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.util.TripDateUtils
import java.time.LocalDateTime

/**
 * One trip of the user's trip list: its name, destination and dates, how it is shared, and the
 * kinds of events it holds.
 */
data class TripSummary(
    @SerializedName("encodedTripId")
    var encodedTripId: String = "",
    @SerializedName("tripHash")
    var tripHash: String? = null,
    @SerializedName("mtime")
    var modificationTimestamp: Long = 0,
    @SerializedName("ctid")
    var ctid: String? = null,
    @SerializedName("destinationId")
    var destinationId: String? = null,
    @SerializedName("destinationName")
    var destinationName: String? = null,
    @SerializedName("tripName")
    var tripName: String? = null,
    @SerializedName("startTimestamp")
    var startTimestamp: Long = 0,
    @SerializedName("endTimestamp")
    var endTimestamp: Long = 0,
    @SerializedName("editor")
    var isEditor: Boolean = false,
    @SerializedName("owner")
    var isOwner: Boolean = false,
    @SerializedName("encodedOwnerUid")
    var encodedOwnerUid: String? = null,
    @SerializedName("sharedName")
    var sharedName: String? = null,
    @SerializedName("sharingString")
    var sharingString: String? = null,
    @SerializedName("shareUrl")
    var shareUrl: String? = null,
    @SerializedName("majorTypes")
    var majorTypes: String? = null,
    @SerializedName("upcoming")
    var isUpcoming: Boolean = false,
    @SerializedName("destinationImageUrl")
    var destinationImageUrl: String? = null,
    var destinationImagePath: String? = null,
    @SerializedName("ownerProfilePicUrl")
    var ownerProfilePicUrl: String? = null,
    @SerializedName("business")
    var isBusiness: Boolean = false,
    @SerializedName("approvalSummary")
    var approvalSummary: Map<String, Int?>? = null,
    @SerializedName("localizedWarningMessage")
    var localizedWarningMessage: String? = null
) : Parcelable {

    /**
     * The year the trip ends in.
     */
    val endYear: Int
        get() = TripDateUtils.parseLocalDate(endTimestamp).year

    /**
     * The wall-clock date and time the trip starts.
     */
    val startDateTime: LocalDateTime
        get() = TripDateUtils.parseLocalDateTime(startTimestamp)

    // 0 means the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // The write order here is the read order in createFromParcel; adding, removing or moving one
    // field on one side shifts every value read after it.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(encodedTripId)
        dest.writeString(tripHash)
        dest.writeLong(modificationTimestamp)
        dest.writeString(ctid)
        dest.writeString(destinationId)
        dest.writeString(destinationName)
        dest.writeString(tripName)
        dest.writeLong(startTimestamp)
        dest.writeLong(endTimestamp)
        // Booleans travel as ints, 1 or 0; the reader takes any non-zero value as true.
        dest.writeInt(if (isEditor) 1 else 0)
        dest.writeInt(if (isOwner) 1 else 0)
        dest.writeString(encodedOwnerUid)
        dest.writeString(sharedName)
        dest.writeString(sharingString)
        dest.writeString(shareUrl)
        dest.writeString(majorTypes)
        dest.writeInt(if (isUpcoming) 1 else 0)
        dest.writeString(destinationImageUrl)
        dest.writeString(destinationImagePath)
        dest.writeString(ownerProfilePicUrl)
        dest.writeInt(if (isBusiness) 1 else 0)
        // A local copy is needed because Kotlin cannot smart-cast a mutable property to non-null;
        // it also keeps the size and the entries from the same map.
        val approvalSummary = this.approvalSummary
        if (approvalSummary != null) {
            // The map is written as its size, then key and value in turn. For example {"a"=2,
            // "b"=null} writes 2, "a", 2, "b", 0, and a null map writes only -1, so on reading a
            // null map and an empty one stay apart.
            dest.writeInt(approvalSummary.size)
            for ((key, value) in approvalSummary) {
                dest.writeString(key)
                // A null count is written as 0, so it comes back as 0, not null, after a round
                // trip.
                dest.writeInt(value ?: 0)
            }
        } else {
            dest.writeInt(-1)
        }
        // Written last, so it must also be read last.
        dest.writeString(localizedWarningMessage)
    }

    class TripSummaryCreator : Parcelable.Creator<TripSummary> {
        /**
         * The named arguments read in the same order writeToParcel wrote. For approvalSummary a
         * negative size gives null and any other size reads that many key/value pairs; keys were
         * written from a map of non-null strings, so the !! holds for parcels that writeToParcel
         * made.
         */
        override fun createFromParcel(parcel: Parcel): TripSummary = TripSummary(
            encodedTripId = parcel.readString() ?: "",
            tripHash = parcel.readString(),
            modificationTimestamp = parcel.readLong(),
            ctid = parcel.readString(),
            destinationId = parcel.readString(),
            destinationName = parcel.readString(),
            tripName = parcel.readString(),
            startTimestamp = parcel.readLong(),
            endTimestamp = parcel.readLong(),
            isEditor = parcel.readInt() != 0,
            isOwner = parcel.readInt() != 0,
            encodedOwnerUid = parcel.readString(),
            sharedName = parcel.readString(),
            sharingString = parcel.readString(),
            shareUrl = parcel.readString(),
            majorTypes = parcel.readString(),
            isUpcoming = parcel.readInt() != 0,
            destinationImageUrl = parcel.readString(),
            destinationImagePath = parcel.readString(),
            ownerProfilePicUrl = parcel.readString(),
            isBusiness = parcel.readInt() != 0,
            approvalSummary = parcel.readInt().let { size ->
                if (size < 0) null else (0 until size).associate { parcel.readString()!! to parcel.readInt() }
            },
            localizedWarningMessage = parcel.readString()
        )

        /**
         * Part of the Parcelable.Creator contract: an array of the requested length with every
         * slot null.
         */
        override fun newArray(size: Int): Array<TripSummary?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripSummary> = TripSummaryCreator()
    }
}
