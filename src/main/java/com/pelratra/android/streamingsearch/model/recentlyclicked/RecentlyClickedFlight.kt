/*
 * Holds a recently clicked flight result with its pricing, legs and timestamp. Gson maps it
 * through the serialized field names, and it passes between Android components as a Parcelable.
 * Because equality and hashing look at one field, a hash set keeps a single entry per click even
 * when prices or legs differ. Parcel writing and reading follow one fixed field order: each
 * nullable price is preceded by an int presence flag, and the legs by their count.
 */
package com.pelratra.android.streamingsearch.model.recentlyclicked

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecentlyClickedFlight(
    @SerializedName("clickId")
    val clickId: String,
    @SerializedName("searchId")
    val searchId: String,
    @SerializedName("resultId")
    val resultId: String,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String,
    @SerializedName("providerCode")
    val providerCode: String,
    @SerializedName("basePrice")
    val basePrice: Double? = null,
    @SerializedName("basePriceDisplay")
    val basePriceDisplay: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("priceDisplay")
    val priceDisplay: String,
    @SerializedName("priceCurrency")
    val priceCurrency: String? = null,
    @SerializedName("savedAt")
    val savedAt: Long,
    @SerializedName("legs")
    val legs: List<RecentlyClickedFlightLeg>,
    @SerializedName("thumburl")
    val thumburl: String,
    @SerializedName("tripId")
    val tripId: String? = null
) : Parcelable {

    /**
     * Compares providerCode exactly, case-sensitively, against the split-booking constant.
     */
    fun isHackerFare(): Boolean {
        return providerCode == SPLIT_BOOKING
    }

    // Flights are identified by their click id only
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as RecentlyClickedFlight
        return clickId == other.clickId
    }

    /**
     * Hashes the same single field that equals compares, which keeps hash-based sets and maps
     * consistent with equality.
     */
    override fun hashCode(): Int {
        return clickId.hashCode()
    }

    companion object {
        private const val SPLIT_BOOKING = "split bookings"

        @JvmField
        val CREATOR = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clickId)
        dest.writeString(searchId)
        dest.writeString(resultId)
        dest.writeString(type)
        dest.writeString(url)
        dest.writeString(providerCode)
        // A nullable double is written as a flag: 1 followed by the value, or 0 alone, because a
        // bare double has no null form. The reader checks the flag before reading a value.
        if (basePrice != null) {
            dest.writeInt(1)
            dest.writeDouble(basePrice)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(basePriceDisplay)
        if (price != null) {
            dest.writeInt(1)
            dest.writeDouble(price)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(priceDisplay)
        dest.writeString(priceCurrency)
        dest.writeLong(savedAt)
        // The count comes first so the reader knows how many leg records to pull. Each leg writes
        // itself inline with no extra framing.
        dest.writeInt(legs.size)
        legs.forEach { it.writeToParcel(dest, 0) }
        dest.writeString(thumburl)
        dest.writeString(tripId)
    }

    class ParcelCreator : Parcelable.Creator<RecentlyClickedFlight> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. Reordering either side
         * shifts every later read onto the wrong data.
         */
        override fun createFromParcel(dest: Parcel): RecentlyClickedFlight {
            return RecentlyClickedFlight(
                clickId = dest.readString(),
                searchId = dest.readString(),
                resultId = dest.readString(),
                type = dest.readString(),
                url = dest.readString(),
                providerCode = dest.readString(),
                basePrice = if (dest.readInt() != 0) dest.readDouble() else null,
                basePriceDisplay = dest.readString(),
                price = if (dest.readInt() != 0) dest.readDouble() else null,
                priceDisplay = dest.readString(),
                priceCurrency = dest.readString(),
                savedAt = dest.readLong(),
                legs = dest.readInt().let { size ->
                    ArrayList<RecentlyClickedFlightLeg>(size).also { list ->
                        repeat(size) {
                            // Each leg reads its own fields from the same parcel, leaving the
                            // position at the next leg or at thumburl.
                            list.add(RecentlyClickedFlightLeg.CREATOR.createFromParcel(dest) as RecentlyClickedFlightLeg)
                        }
                    }
                },
                thumburl = dest.readString(),
                tripId = dest.readString(),
            )
        }

        override fun newArray(size: Int): Array<RecentlyClickedFlight?> {
            return arrayOfNulls(size)
        }
    }
}
