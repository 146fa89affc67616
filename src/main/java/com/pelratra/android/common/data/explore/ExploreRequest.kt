/*
 * ExploreRequest holds the parameters for an Explore destination search and can travel three ways:
 * as a Parcelable, through a JobAttributes key-value store, or assembled step by step with the
 * nested Builder. writeToPersistableBundle stores each field under a key from the companion
 * object, and the secondary constructor reads the same keys back to rebuild an equal request. The
 * writer and the reader must stay in step: every field written under a key has to be read back
 * from that same key with a matching type, or the round trip loses data. The Builder only collects
 * values and hands them to the primary constructor in build.
 */
package com.pelratra.android.common.data.explore

import android.os.Parcelable
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.jobs.getCanonicalDateOrNull
import com.pelratra.android.core.jobs.getDoubleOrNull
import com.pelratra.android.core.jobs.getIntOrNull
import com.pelratra.android.core.jobs.putOptionalCanonicalDate
import com.pelratra.android.core.jobs.putOptionalInt
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.explore.model.ExploreStopsOption
import com.pelratra.android.explore.net.ExploreDateMode
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * Object identifying the parameters used to retrieve an Explore destination list
 * @param flightDuration desired flight duration
 * @param budget budget for the trip
 * @param firstDate earliest departure date considered valid by the client
 * @param lastDate latest return date considered valid by the client
 * @param isNonStop flag if we want non-stop flight recommendations
 * @param airportCode preferred airport to use when retrieving destinations
 * @param destinationId specific destination to pull suggestions for
 * @param destinationCodeType type of id used as destinationId
 */
@Parcelize
data class ExploreRequest(
    val flightDuration: Int? = null,
    val budget: Int? = null,
    val firstDate: LocalDate? = null,
    val lastDate: LocalDate? = null,
    val isNonStop: Boolean = false,
    val airportCode: String? = null,
    val destinationId: String? = null,
    val destinationCodeType: DestinationCodeType? = null,
    val destinationRegion: LatLng? = null,
    val datesMode: ExploreDateMode? = null,
    val stops: ExploreStopsOption = ExploreStopsOption.ANY,
    val isCovidMode: Boolean = false,
    val tripDurationDays: Int? = null,
    val tripDurationDaysMin: Int? = null,
    val typeOfTrip: String? = null,
) : Parcelable {

    /**
     * Rebuilds a request from attributes written by writeToPersistableBundle. The region is built
     * only when both latitude and longitude come back non-null, because the inner let runs only
     * after the outer one succeeds; otherwise it stays null. If getEnum returns null for stops,
     * the value falls back to ANY, the same default the primary constructor uses.
     */
    constructor(bundle: JobAttributes) : this(
        flightDuration = bundle.getIntOrNull(KEY_FLIGHT_DURATION),
        budget = bundle.getIntOrNull(KEY_BUDGET),
        firstDate = bundle.getCanonicalDateOrNull(KEY_FIRST_DATE),
        lastDate = bundle.getCanonicalDateOrNull(KEY_LAST_DATE),
        isNonStop = bundle.getBoolean(KEY_NON_STOP),
        airportCode = bundle.getString(KEY_AIRPORT_CODE),
        destinationId = bundle.getString(KEY_DESTINATION_CODE),
        destinationCodeType = bundle.getEnum(KEY_DESTINATION_CODE_TYPE, DestinationCodeType::class.java),
        destinationRegion = bundle.getDoubleOrNull(KEY_DESTINATION_REGION_LAT)?.let { lat ->
            bundle.getDoubleOrNull(KEY_DESTINATION_REGION_LNG)?.let { lng ->
                LatLng(lat, lng)
            }
        },
        datesMode = bundle.getEnum(KEY_DATES_MODE, ExploreDateMode::class.java),
        stops = bundle.getEnum(KEY_STOPS, ExploreStopsOption::class.java) ?: ExploreStopsOption.ANY,
        isCovidMode = bundle.getBoolean(KEY_COVID_MODE),
        tripDurationDays = bundle.getIntOrNull(KEY_TRIP_DURATION_DAYS),
        tripDurationDaysMin = bundle.getIntOrNull(KEY_TRIP_DURATION_DAYS_MIN),
        typeOfTrip = bundle.getString(KEY_TYPE_OF_TRIP),
    )

    /**
     * Stores every field under its companion key so that the JobAttributes constructor can restore
     * the request. Nullable Ints and dates go through the optional put helpers, while the two
     * Booleans and stops are always written because they are never null.
     */
    fun writeToPersistableBundle(bundle: JobAttributes) {
        bundle.putOptionalInt(KEY_FLIGHT_DURATION, flightDuration)
        bundle.putOptionalInt(KEY_BUDGET, budget)
        bundle.putOptionalCanonicalDate(KEY_FIRST_DATE, firstDate)
        bundle.putOptionalCanonicalDate(KEY_LAST_DATE, lastDate)
        bundle.putBoolean(KEY_NON_STOP, isNonStop)
        bundle.putString(KEY_AIRPORT_CODE, airportCode)
        bundle.putString(KEY_DESTINATION_CODE, destinationId)
        bundle.putEnum(KEY_DESTINATION_CODE_TYPE, destinationCodeType)
        // Latitude and longitude are written together or not at all, which matches the reader's
        // need for both values before it builds a LatLng.
        destinationRegion?.let {
            bundle.putDouble(KEY_DESTINATION_REGION_LAT, it.latitude)
            bundle.putDouble(KEY_DESTINATION_REGION_LNG, it.longitude)
        }
        bundle.putEnum(KEY_DATES_MODE, datesMode)
        // stops is non-null, so a value is always stored here; the reader still falls back to ANY
        // when getEnum returns null for this key.
        bundle.putEnum(KEY_STOPS, stops)
        bundle.putBoolean(KEY_COVID_MODE, isCovidMode)
        bundle.putOptionalInt(KEY_TRIP_DURATION_DAYS, tripDurationDays)
        bundle.putOptionalInt(KEY_TRIP_DURATION_DAYS_MIN, tripDurationDaysMin)
        bundle.putString(KEY_TYPE_OF_TRIP, typeOfTrip)
    }

    /**
     * Helper to create requests
     */
    class Builder(
        private var flightDuration: Int? = null,
        private var budget: Int? = null,
        private var firstMonth: LocalDate? = null,
        private var lastMonth: LocalDate? = null,
        private var isNonStop: Boolean = false,
        private var originAirportCode: String? = null,
        private var destinationId: String? = null,
        private var destinationCodeType: DestinationCodeType? = null,
        private var destinationRegion: LatLng? = null,
        private var datesMode: ExploreDateMode? = null,
        private var stops: ExploreStopsOption = ExploreStopsOption.ANY,
        private var isCovidMode: Boolean = false,
        private var tripDurationDays: Int? = null,
        private var tripDurationDaysMin: Int? = null,
        private var typeOfTrip: String? = null,
    ) {

        /**
         * Each setter assigns one field and returns this Builder through apply, so calls can be
         * chained, and a later call to the same setter replaces an earlier value.
         */
        fun duration(duration: Int?) = apply { this.flightDuration = duration }
        fun budget(budget: Int?) = apply { this.budget = budget }
        /**
         * The value stored here becomes the request's firstDate in build; lastMonth in the same
         * way becomes lastDate.
         */
        fun firstMonth(firstMonth: LocalDate?) = apply { this.firstMonth = firstMonth }
        fun lastMonth(lastMonth: LocalDate?) = apply { this.lastMonth = lastMonth }
        fun nonStop(isNonStop: Boolean) = apply { this.isNonStop = isNonStop }
        /**
         * The value stored here goes into originAirportCode, which build passes on as the
         * request's airportCode.
         */
        fun airportCode(airportCode: String?) = apply { this.originAirportCode = airportCode }
        fun destinationId(destinationId: String?) = apply { this.destinationId = destinationId }
        fun destinationCodeType(destinationCodeType: DestinationCodeType?) =
            apply { this.destinationCodeType = destinationCodeType }
        fun setDestinationRegion(destinationRegion: LatLng?) = apply { this.destinationRegion = destinationRegion }
        fun datesMode(exploreDatesMode: ExploreDateMode?) = apply { this.datesMode = exploreDatesMode }
        fun stops(stops: ExploreStopsOption) = apply { this.stops = stops }
        fun covidMode(isCovidMode: Boolean) = apply { this.isCovidMode = isCovidMode }
        fun tripDurationDays(tripDurationDays: Int?) = apply { this.tripDurationDays = tripDurationDays }
        fun tripDurationDaysMin(tripDurationDaysMin: Int?) = apply { this.tripDurationDaysMin = tripDurationDaysMin }
        fun typeOfTrip(typeOfTrip: String?) = apply { this.typeOfTrip = typeOfTrip }
        /**
         * Arguments are passed by position, so their order must match the primary constructor's
         * parameters. Several neighbouring parameters share a type (flightDuration and budget are
         * both Int?, and so are tripDurationDays and tripDurationDaysMin), so reordering them on
         * one side would compile and silently swap the values.
         */
        fun build() = ExploreRequest(
            flightDuration, budget, firstMonth, lastMonth, isNonStop, originAirportCode,
            destinationId, destinationCodeType, destinationRegion, datesMode, stops, isCovidMode,
            tripDurationDays, tripDurationDaysMin, typeOfTrip
        )
    }

    /**
     * These strings are the storage keys shared by writeToPersistableBundle and the JobAttributes
     * constructor. Changing a key means attributes already stored under the old string will no
     * longer be found when a request is rebuilt. Each key must also stay distinct, or one field
     * would overwrite another.
     */
    companion object {
        private const val KEY_FLIGHT_DURATION = "ExploreDeepLinkParams.KEY_FLIGHT_DURATION"
        private const val KEY_BUDGET = "ExploreDeepLinkParams.KEY_BUDGET"
        private const val KEY_FIRST_DATE = "ExploreDeepLinkParams.KEY_FIRST_DATE"
        private const val KEY_LAST_DATE = "ExploreDeepLinkParams.KEY_LAST_DATE"
        private const val KEY_NON_STOP = "ExploreDeepLinkParams.KEY_NON_STOP"
        private const val KEY_AIRPORT_CODE = "ExploreDeepLinkParams.KEY_AIRPORT_CODE"
        private const val KEY_DESTINATION_CODE = "ExploreDeepLinkParams.KEY_DESTINATION_CODE"
        private const val KEY_DESTINATION_CODE_TYPE = "ExploreDeepLinkParams.KEY_DESTINATION_CODE_TYPE"
        private const val KEY_DESTINATION_REGION_LAT = "ExploreDeepLinkParams.KEY_DESTINATION_REGION_LAT"
        private const val KEY_DESTINATION_REGION_LNG = "ExploreDeepLinkParams.KEY_DESTINATION_REGION_LNG"
        private const val KEY_DATES_MODE = "ExploreDeepLinkParams.KEY_DATES_MODE"
        private const val KEY_STOPS = "ExploreDeepLinkParams.KEY_STOPS"
        private const val KEY_COVID_MODE = "ExploreDeepLinkParams.KEY_COVID_MODE"
        private const val KEY_TRIP_DURATION_DAYS = "ExploreDeepLinkParams.KEY_TRIP_DURATION_DAYS"
        private const val KEY_TRIP_DURATION_DAYS_MIN = "ExploreDeepLinkParams.KEY_TRIP_DURATION_DAYS_MIN"
        private const val KEY_TYPE_OF_TRIP = "ExploreDeepLinkParams.KEY_TYPE_OF_TRIP"
    }
}
