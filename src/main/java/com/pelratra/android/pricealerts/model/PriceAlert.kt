/*
 * Holds a price alert's id, type, status flags, prices, frequency, delivery channels and
 * type-specific details. Parcelling writes the fields in a fixed order, and the constructor
 * reading from a Parcel reads them back in that same order. The details object is written after a
 * string tag that names its concrete class, and readDetails checks that tag. Sorting fields come
 * from the creation time and the details, and priceChangeSign compares the best price with the
 * previous one.
 */
package com.pelratra.android.pricealerts.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.util.ParcelUtils
import com.pelratra.android.trips.models.base.SortableItem
import java.time.Instant
import java.time.LocalDate
import kotlin.math.sign

data class PriceAlert(
    val id: String,
    val type: PriceAlertType,
    val creationTimestamp: Instant,
    val isExpired: Boolean,
    val isPaused: Boolean,
    val currencyCode: String,
    val bestPrice: Int?,
    val previousPrice: Int?,
    val priceLimit: Int?,
    val frequency: PriceAlertFrequency,
    val details: PriceAlertDetails,
    val deliveryType: List<AlertDeliveryType>,
) : Parcelable, SortableItem {

    /**
     * Reads in the same order writeToParcel writes; the !! on id and currencyCode throws if either
     * string was written as null.
     */
    constructor(src: Parcel) : this(
        id = src.readString()!!,
        type = ParcelUtils.readEnum(src, PriceAlertType::class.java),
        creationTimestamp = Instant.ofEpochMilli(src.readLong()),
        isExpired = ParcelUtils.readBoolean(src),
        isPaused = ParcelUtils.readBoolean(src),
        currencyCode = src.readString()!!,
        bestPrice = ParcelUtils.readInteger(src),
        previousPrice = ParcelUtils.readInteger(src),
        priceLimit = ParcelUtils.readInteger(src),
        frequency = ParcelUtils.readEnum(src, PriceAlertFrequency::class.java),
        details = readDetails(src),
        deliveryType = ParcelUtils.createEnumArrayList(src, AlertDeliveryType::class.java)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        ParcelUtils.writeEnum(dest, type)
        // The timestamp is stored as epoch milliseconds, so any sub-millisecond part is dropped on
        // a round trip.
        dest.writeLong(creationTimestamp.toEpochMilli())
        ParcelUtils.writeBoolean(dest, isExpired)
        ParcelUtils.writeBoolean(dest, isPaused)
        dest.writeString(currencyCode)
        ParcelUtils.writeInteger(dest, bestPrice)
        ParcelUtils.writeInteger(dest, previousPrice)
        ParcelUtils.writeInteger(dest, priceLimit)
        ParcelUtils.writeEnum(dest, frequency)
        // Writes the tag before the details. A details class not listed here writes a null tag,
        // and readDetails throws IllegalStateException when it reads that tag.
        dest.writeString(
            when (details) {
                is FlightsExactDatesPriceAlertDetails -> TYPE_FLIGHTS_EXACT_DATES
                is FlightsLowestFaresPriceAlertDetails -> TYPE_FLIGHTS_LOWEST_FARES
                is FlightsTopCitiesPriceAlertDetails -> TYPE_FLIGHTS_TOP_CITIES
                is HotelsExactDatesPriceAlertDetails -> TYPE_HOTELS_EXACT_DATES
                else -> null
            }
        )
        // writeParcelable also records the class name, which readParcelable uses with the given
        // class loader to rebuild the right subtype.
        dest.writeParcelable(details, flags)
        ParcelUtils.writeEnumList(dest, deliveryType)
    }

    /**
     * For example, best 80 and previous 100 give -20, so the sign is -1. Equal prices, a null
     * price or a negative price all give 0.
     */
    val priceChangeSign: Int
        get() = if (bestPrice != null && previousPrice != null && bestPrice >= 0 && previousPrice >= 0) {
            (bestPrice - previousPrice).sign
        } else {
            0
        }

    override val sortableCreationInstant: Instant get() = creationTimestamp

    override val sortableDestination: String? get() = details.sortableDestination

    /**
     * Passes the alert type so the details can choose which date to sort by; hotel details ignore
     * it.
     */
    override val sortableStartDate: LocalDate? get() = details.getSortableStartDate(type)

    fun isActive() = !isPaused && !isExpired

    fun isPushNotificationEnabled() = deliveryType.contains(AlertDeliveryType.PUSH_NOTIFICATION)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceAlert> = object : Parcelable.Creator<PriceAlert> {
            override fun createFromParcel(src: Parcel): PriceAlert = PriceAlert(src)

            override fun newArray(size: Int): Array<PriceAlert?> = arrayOfNulls(size)
        }

        // All four tags take the same readParcelable path, since the concrete class comes from the
        // parcelled class name. The tag only has to be one of the known values, and the !! throws
        // if the parcelled details were null.
        private fun readDetails(src: Parcel): PriceAlertDetails {
            return when (src.readString()) {
                TYPE_FLIGHTS_EXACT_DATES -> src.readParcelable(PriceAlert::class.java.classLoader)!!
                TYPE_FLIGHTS_TOP_CITIES -> src.readParcelable(PriceAlert::class.java.classLoader)!!
                TYPE_HOTELS_EXACT_DATES -> src.readParcelable(PriceAlert::class.java.classLoader)!!
                TYPE_FLIGHTS_LOWEST_FARES -> src.readParcelable(PriceAlert::class.java.classLoader)!!
                else -> throw IllegalStateException()
            }
        }

        // These strings are written into parcels, so the writer and the reader must use identical
        // values.
        private const val TYPE_FLIGHTS_EXACT_DATES = "TYPE_FLIGHTS_EXACT_DATES"
        private const val TYPE_FLIGHTS_LOWEST_FARES = "TYPE_FLIGHTS_LOWEST_FARES"
        private const val TYPE_FLIGHTS_TOP_CITIES = "TYPE_FLIGHTS_TOP_CITIES"
        private const val TYPE_HOTELS_EXACT_DATES = "TYPE_HOTELS_EXACT_DATES"
    }
}
