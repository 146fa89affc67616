/*
 * Wraps a TripSummary as a list row and adds its next event, optional details and section header.
 * It also holds two values worked out once at construction: the formatted date range and the image
 * URL. Most properties read straight through to the summary. The public constructor computes the
 * derived values from a Context, while the private one takes them ready made, which lets the
 * Parcel creator rebuild a row without a Context. Equality covers the summary, the event and the
 * header.
 */
package com.pelratra.android.trips.summaries.adapters.items

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.trips.util.CheckInNotificationPolicy
import com.pelratra.android.trips.util.TripDateFormatter
import com.pelratra.android.trips.util.TripDateUtils
import java.time.LocalDate

/**
 * A trip's card in the trips list. A current trip carries its next event; an upcoming one may
 * carry its stored details, which sharing it needs. The first card of a section carries the
 * section's header.
 */
class TripSummaryItem private constructor(
    val tripSummary: TripSummary,
    val upcomingEvent: TripEventPreviewItem?,
    val tripDetails: TripDetails?,
    val sectionHeader: String?,
    val tripDates: String,
    val destinationImageUrl: String?
) : AdapterItem(), Parcelable {

    /**
     * The adjusted image URL from CheckInNotificationPolicy is used when it is non-null; otherwise
     * the summary's own destination image is used.
     */
    constructor(context: Context, tripSummary: TripSummary, upcomingEvent: TripEventPreviewItem?, tripDetails: TripDetails?, sectionHeader: String?) : this(
        tripSummary,
        upcomingEvent,
        tripDetails,
        sectionHeader,
        TripDateFormatter.tripDates(tripSummary),
        CheckInNotificationPolicy.getAdjustedTripImageUrl(context, tripSummary) ?: tripSummary.destinationImageUrl
    )

    /**
     * The encoded trip id serves as the row id, so the same trip keeps its row identity across
     * list updates.
     */
    override val itemId: String
        get() = tripSummary.encodedTripId

    val tripID: String
        get() = tripSummary.encodedTripId

    val tripName: String?
        get() = tripSummary.tripName

    val tripHash: String?
        get() = tripSummary.tripHash

    val destinationId: String?
        get() = tripSummary.destinationId

    val ownerProfilePicUrl: String?
        get() = tripSummary.ownerProfilePicUrl

    /**
     * The name of the user who shared the trip, or null for the user's own trip.
     */
    val sharedName: String?
        get() = if (tripSummary.isOwner) null else tripSummary.sharedName

    val shareLabel: String?
        get() = tripSummary.sharingString

    val shareUrl: String?
        get() = tripSummary.shareUrl

    val warningMessage: String?
        get() = tripSummary.localizedWarningMessage

    val approvalSummary: Map<String, Int?>?
        get() = tripSummary.approvalSummary

    val isOwner: Boolean
        get() = tripSummary.isOwner

    val isUpcoming: Boolean
        get() = tripSummary.isUpcoming

    val isBusinessTrip: Boolean
        get() = tripSummary.isBusiness

    /**
     * A trip under way (started today or earlier, ending after today) with an event still to come.
     */
    val isActive: Boolean
        get() {
            // Today is read from the system clock and default zone on every access, so the result
            // can change while the row is on screen.
            val today = LocalDate.now()
            val start = TripDateUtils.parseLocalDate(tripSummary.startTimestamp)
            val end = TripDateUtils.parseLocalDate(tripSummary.endTimestamp)
            // The trip must start today or earlier and end strictly after today, and it must have
            // an upcoming event. A trip from the 3rd to the 10th is active from the 3rd through
            // the 9th but not on the 10th.
            return upcomingEvent != null && !start.isAfter(today) && end.isAfter(today)
        }

    /**
     * tripDetails, tripDates and destinationImageUrl are left out, so two rows that differ only in
     * those count as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is TripSummaryItem && other.tripSummary == tripSummary && other.upcomingEvent == upcomingEvent && other.sectionHeader == sectionHeader

    /**
     * Hashing only the summary stays consistent with equals, because equal rows always have equal
     * summaries.
     */
    override fun hashCode(): Int = tripSummary.hashCode()

    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order. createFromParcel reads them in the same order and
     * requires tripSummary and tripDates to be non-null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(tripSummary, flags)
        dest.writeParcelable(upcomingEvent, flags)
        dest.writeParcelable(tripDetails, flags)
        dest.writeString(sectionHeader)
        dest.writeString(tripDates)
        dest.writeString(destinationImageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripSummaryItem> = object : Parcelable.Creator<TripSummaryItem> {
            // This goes through the private constructor, so tripDates and the image URL come back
            // exactly as stored instead of being recomputed.
            override fun createFromParcel(source: Parcel): TripSummaryItem = TripSummaryItem(
                source.readParcelable(TripSummary::class.java.classLoader)!!,
                source.readParcelable(TripEventPreviewItem::class.java.classLoader),
                source.readParcelable(TripDetails::class.java.classLoader),
                source.readString(),
                source.readString()!!,
                source.readString()
            )

            override fun newArray(size: Int): Array<TripSummaryItem?> = arrayOfNulls(size)
        }
    }
}
