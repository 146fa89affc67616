/*
 * Holds the name, visit count, country code and flag URL of one visited place, built either from
 * the four values or from a TravelStats.PlaceVisited. It writes itself to a Parcel field by field,
 * and CREATOR reads the fields back in the same order.
 */
package com.pelratra.android.trips.summaries.adapters.items

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.trips.models.stats.TravelStats
import java.text.NumberFormat

/**
 * A row of the list of the cities or countries the user visited.
 */
data class TravelStatsPlaceVisitedItem(
    val placeName: String?,
    val visitsCount: Int,
    val countryCode: String?,
    val flagUrl: String?
) : Parcelable {

    constructor(place: TravelStats.PlaceVisited) : this(place.name, place.visits, place.countryCode, place.flagUrl)

    /**
     * The count is formatted again on each read, using the default locale's grouping; in an
     * English locale, 1234 becomes "1,234".
     */
    val visitsCountFormatted: String
        get() = NumberFormat.getInstance().format(visitsCount)

    override fun describeContents(): Int = 0

    /**
     * createFromParcel must read the fields in exactly this order and with these types.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeName)
        dest.writeInt(visitsCount)
        dest.writeString(countryCode)
        dest.writeString(flagUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelStatsPlaceVisitedItem> = object : Parcelable.Creator<TravelStatsPlaceVisitedItem> {
            // The strings are read back as nullable, matching the nullable fields.
            override fun createFromParcel(source: Parcel): TravelStatsPlaceVisitedItem =
                TravelStatsPlaceVisitedItem(source.readString(), source.readInt(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<TravelStatsPlaceVisitedItem?> = arrayOfNulls(size)
        }
    }
}
