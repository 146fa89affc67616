/*
 * Holds one validated explore search: an origin airport, a departure and return date window with a
 * flexibility option for each, a date mode, an optional stops value and a currency. Instances are
 * made only through Builder.build() or rebuilt from a Parcel. build() rejects a missing airport or
 * currency and fills every other unset field except stops with a default before the private
 * constructor copies the values. equals and hashCode use the same eight fields. writeToParcel and
 * the Parcel constructor must keep the same field order to round-trip.
 */
package com.pelratra.android.explore.net

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ParcelUtils
import java.security.InvalidParameterException
import java.time.LocalDate

class ExploreQuery : Parcelable {

    val airportCode: String
    val firstDate: LocalDate
    val departureFlex: DatePickerFlexibleDateOption
    val lastDate: LocalDate
    val returnFlex: DatePickerFlexibleDateOption
    val datesMode: ExploreDateMode
    val stops: String?
    val currencyCode: String

    /**
     * The constructor runs only from build(), after the required checks and defaults, so each !!
     * here holds. stops is copied as-is and may stay null.
     */
    private constructor(builder: Builder) {
        airportCode = builder.airportCode!!
        firstDate = builder.firstDate!!
        departureFlex = builder.departureFlex!!
        lastDate = builder.lastDate!!
        returnFlex = builder.returnFlex!!
        datesMode = builder.datesMode!!
        stops = builder.stops
        currencyCode = builder.currencyCode!!
    }

    class Builder {

        companion object {
            /**
             * With no lastDate given, the window ends eleven months after the current date.
             */
            private const val MAX_MONTHS_TO_ADD_IN_QUERY = 11L
        }

        var airportCode: String? = null
        var firstDate: LocalDate? = null
        var departureFlex: DatePickerFlexibleDateOption? = null
        var lastDate: LocalDate? = null
        var returnFlex: DatePickerFlexibleDateOption? = null
        var datesMode: ExploreDateMode? = null
        var stops: String? = null
        var currencyCode: String? = null

        fun airportCode(airportCode: String?): Builder {
            this.airportCode = airportCode
            return this
        }

        fun firstDate(firstDate: LocalDate?): Builder {
            this.firstDate = firstDate
            return this
        }

        fun departureFlex(departureFlex: DatePickerFlexibleDateOption?): Builder {
            this.departureFlex = departureFlex
            return this
        }

        fun lastDate(lastDate: LocalDate?): Builder {
            this.lastDate = lastDate
            return this
        }

        fun returnFlex(returnFlex: DatePickerFlexibleDateOption?): Builder {
            this.returnFlex = returnFlex
            return this
        }

        fun datesMode(datesMode: ExploreDateMode?): Builder {
            this.datesMode = datesMode
            return this
        }

        fun stops(stops: String?): Builder {
            this.stops = stops
            return this
        }

        fun currencyCode(currencyCode: String?): Builder {
            this.currencyCode = currencyCode
            return this
        }

        /**
         * On success, the defaults are written back into the builder's own fields, so a second
         * build() reuses the dates fixed by the first call. If airportCode is missing, the method
         * throws before any default is set. A missing currencyCode throws only after the defaults
         * have been filled.
         */
        fun build(): ExploreQuery {
            if (airportCode == null) {
                throw InvalidParameterException("airportCode argument can't be null")
            }

            if (firstDate == null) {
                // LocalDate.now() reads the system clock in the default time zone.
                firstDate = LocalDate.now()
            }

            if (lastDate == null) {
                // This default counts from today, not from firstDate, so a caller-supplied
                // firstDate does not shift it.
                lastDate = LocalDate.now().plusMonths(ExploreQuery.Builder.MAX_MONTHS_TO_ADD_IN_QUERY)
            }

            if (departureFlex == null) {
                departureFlex = DatePickerFlexibleDateOption.EXACT
            }

            if (returnFlex == null) {
                returnFlex = DatePickerFlexibleDateOption.EXACT
            }

            if (datesMode == null) {
                datesMode = ExploreDateMode.ANYTIME
            }

            if (currencyCode == null) {
                throw InvalidParameterException("currencyCode argument can't be null")
            }

            return ExploreQuery(this)
        }
    }

    /**
     * Two queries are equal only when all eight fields match, including a null stops on both
     * sides.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else (other is ExploreQuery
                && airportCode == other.airportCode
                && firstDate == other.firstDate
                && lastDate == other.lastDate
                && departureFlex == other.departureFlex
                && returnFlex == other.returnFlex
                && datesMode == other.datesMode
                && stops == other.stops
                && currencyCode == other.currencyCode)
    }

    /**
     * It folds in the same fields that equals compares, so equal queries produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = HashUtils.hashCode(airportCode)
        result = HashUtils.updateHash(result, firstDate)
        result = HashUtils.updateHash(result, lastDate)
        result = HashUtils.updateHash(result, departureFlex)
        result = HashUtils.updateHash(result, returnFlex)
        result = HashUtils.updateHash(result, datesMode)
        result = HashUtils.updateHash(result, stops)
        return HashUtils.updateHash(result, currencyCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads back in exactly this
     * sequence, so reordering one side alone corrupts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(airportCode)
        ParcelUtils.writeLocalDate(dest, firstDate)
        ParcelUtils.writeEnum(dest, departureFlex)
        ParcelUtils.writeLocalDate(dest, lastDate)
        ParcelUtils.writeEnum(dest, returnFlex)
        ParcelUtils.writeEnum(dest, datesMode)
        dest.writeString(stops)
        dest.writeString(currencyCode)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ExploreQuery> = object : Parcelable.Creator<ExploreQuery> {
            override fun createFromParcel(`in`: Parcel): ExploreQuery {
                return ExploreQuery(`in`)
            }

            override fun newArray(size: Int): Array<ExploreQuery?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Every field except stops goes through
     * !!, so a null read throws instead of producing a partial query.
     */
    constructor(`in`: Parcel) {
        airportCode = `in`.readString()!!
        firstDate = ParcelUtils.readLocalDate(`in`)!!
        departureFlex = ParcelUtils.readEnum(`in`, DatePickerFlexibleDateOption::class.java)!!
        lastDate = ParcelUtils.readLocalDate(`in`)!!
        returnFlex = ParcelUtils.readEnum(`in`, DatePickerFlexibleDateOption::class.java)!!
        datesMode = ParcelUtils.readEnum(`in`, ExploreDateMode::class.java)!!
        stops = `in`.readString()
        currencyCode = `in`.readString()!!
    }

}
