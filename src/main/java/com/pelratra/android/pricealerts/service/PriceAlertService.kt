package com.pelratra.android.pricealerts.service

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.pelratra.android.pricealerts.model.AlertTimeFrame
import com.pelratra.android.pricealerts.model.CabinClass
import com.pelratra.android.pricealerts.model.DestinationRegion
import com.pelratra.android.pricealerts.model.FlightsLowestFaresPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsTopCitiesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertType
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.trips.models.details.events.EventDetails

/**
 * Describes functionality that enhances the [PriceAlert] by exposing utility methods related to it.
 */
interface PriceAlertService {
    /**
     * Converts [PriceAlert]'s [AlertTimeFrame] to human readable text, for use in UI.
     * @param timeFrame The [AlertTimeFrame] to convert.
     * @return A human readable [AlertTimeFrame] or "-" if time frame is `null`.
     */
    fun toHumanString(@Nullable timeFrame: AlertTimeFrame): String?

    /**
     * Converts [PriceAlert]'s [CabinClass] to human readable text, for use in UI.
     * @param cabinClass The [CabinClass] to convert.
     * @return A human readable [CabinClass] or "-" if no cabin class was provided.
     */
    fun toHumanString(@Nullable cabinClass: CabinClass): String?

    /**
     * Converts [PriceAlert]'s [DestinationRegion] to human readable text, for use in UI.
     * @param destination The [DestinationRegion] to convert.
     * @return A human readable [DestinationRegion], or `null`.
     */
    @Nullable
    fun toHumanString(@NonNull destination: DestinationRegion): String?

    /**
     * Converts [PriceAlert]'s minimum star rating to human readable text, for use in UI.
     * @param minimumStarRating The minimum star rating to check for.
     * @return A human readable minimum star rating, or "-" if minimumStarRating was `null`.
     */
    fun minimumStarRatingToHumanString(@Nullable minimumStarRating: Int?): String?
    fun formatLocationForDisplayLong(@NonNull alert: PriceAlert): String?
    fun formatLocationForDisplayMedium(@NonNull alert: PriceAlert): String?
    fun formatLocationForDisplayShort(@NonNull alert: PriceAlert): String?

    /**
     * Formats the current best price for use by the UI.
     * @param alert The [PriceAlert] that contains the best price.
     * @return The best price as a formatted string.
     */
    fun formatBestPriceForDisplay(@NonNull alert: PriceAlert): String?

    /**
     * Formats the absolute price change for use by the UI.
     * @param alert The [PriceAlert].
     * @return The absolute price change as a formatted string, or "-" if the priceChange is `null`.
     */
    fun formatAbsolutePriceChangeForDisplay(@NonNull alert: PriceAlert): String?

    /**
     * @param alert The [PriceAlert].
     * @return The price limit as a formatted string, or "-" if the maximumPrice is `null`.
     */
    fun formatPriceLimitForDisplay(@NonNull alert: PriceAlert): String?

    /**
     * Formats departure [AlertTimeFrame] for use by the UI.
     * @param details The [FlightsLowestFaresPriceAlertDetails].
     * @param type [PriceAlertType].
     * @return The departure time frame.
     */
    fun formatTimeFrameForDeparture(details: FlightsLowestFaresPriceAlertDetails, type: PriceAlertType): String?

    /**
     * Formats return [AlertTimeFrame] for use by the UI.
     * @param details The [FlightsLowestFaresPriceAlertDetails].
     * @param type [PriceAlertType].
     * @return The return time frame.
     */
    fun formatTimeFrameForReturn(details: FlightsLowestFaresPriceAlertDetails, @Nullable type: PriceAlertType): String?

    /**
     * Formats departure [AlertTimeFrame] for use by the UI.
     * @param details The [FlightsTopCitiesPriceAlertDetails].
     * @param type [PriceAlertType].
     * @return The departure time frame.
     */
    fun formatTimeFrameForDeparture(details: FlightsTopCitiesPriceAlertDetails, type: PriceAlertType): String?

    /**
     * Formats return [AlertTimeFrame] for use by the UI.
     * @param details The [FlightsTopCitiesPriceAlertDetails].
     * @param type [PriceAlertType].
     * @return The return time frame.
     */
    fun formatTimeFrameForReturn(details: FlightsTopCitiesPriceAlertDetails, @Nullable type: PriceAlertType): String?

    /**
     * Generates a numeric price value for a given maximum price string.
     * @param maximumPriceString The maximum price string.
     * @return The maximum price value, or `null` if no valid value could be extracted.
     */
    @Nullable
    fun generateMaximumPriceValue(@Nullable maximumPriceString: String): Int?

    /**
     * Locates and returns the [PriceAlert] that is related to [HotelSearchRequest].
     *
     * @param alerts        A list of price alerts.
     * @param request       A hotel search request.
     * @return The price alert or `null`.
     */
    @Nullable
    fun getMatchingAlert(alerts: List<PriceAlert>?, request: HotelSearchRequest): PriceAlert?

    /**
     * Locates and returns the [PriceAlert] that is related to [StreamingFlightSearchRequest].
     *
     * @param alerts        A list of price alerts.
     * @param request       A flight search request.
     * @return The price alert or `null`.
     */
    @Nullable
    fun getMatchingAlert(alerts: List<PriceAlert>?, request: StreamingFlightSearchRequest): PriceAlert?

    /**
     * Locates and returns the [PriceAlert] with the given id.
     *
     * @param alerts        A list of price alerts.
     * @param targetAlertId The id of the price alert to look for.
     * @return The price alert or `null`.
     */
    @Nullable
    fun getMatchingAlert(alerts: List<PriceAlert>?, targetAlertId: String): PriceAlert?

    /**
     * A [PriceAlert] is considered related to a [StreamingFlightSearchRequest] if they have the same
     * origin/destination locations and cabin class.
     *
     * @param priceAlert The [PriceAlert] to test.
     * @param request    The [StreamingFlightSearchRequest] to test.
     * @return Whether the [PriceAlert] matches the [StreamingFlightSearchRequest].
     */
    fun isAlertMatchingFlightRequest(priceAlert: PriceAlert, request: StreamingFlightSearchRequest): Boolean

    /**
     * A [PriceAlert] is considered related to a [HotelSearchRequest] if they have the same
     * in/out dates and destination location.
     *
     * @param priceAlert The [PriceAlert] to test.
     * @param request    The [HotelSearchRequest] to test.
     * @return Whether the [PriceAlert] matches the [HotelSearchRequest].
     */
    fun isAlertMatchingHotelRequest(priceAlert: PriceAlert, request: HotelSearchRequest): Boolean

    /**
     * Locates and returns the [PriceAlert] that is related to a [EventDetails] object.
     *
     * @param details An event details object.
     * @param alerts  A list of price alerts.
     * @return The price alert or `null`.
     */
    @Nullable
    fun getAlertFor(details: EventDetails, alerts: List<PriceAlert>?): PriceAlert?

    /**
     * Converts a [PriceAlert] to a [StreamingFlightSearchRequest].
     *
     * @param priceAlert The [PriceAlert].
     * @return A price alert represented as a [StreamingFlightSearchRequest], or `null` when the price alert is not of the
     * appropriate type or destination region.
     */
    @Nullable
    fun createFlightSearchRequestIfPossible(priceAlert: PriceAlert): StreamingFlightSearchRequest?

    /**
     * Converts a [FlightsLowestFaresPriceAlertDetails.Fare] to a [StreamingFlightSearchRequest].
     *
     * @param priceAlert The [PriceAlert] that the fare belongs to.
     * @param fare       The fare to convert.
     * @return A fare represented as a [StreamingFlightSearchRequest], or `null` when the price alert is not of the
     * appropriate type or destination region.
     */
    @Nullable
    fun createFlightSearchRequestIfPossible(priceAlert: PriceAlert, fare: FlightsLowestFaresPriceAlertDetails.Fare): StreamingFlightSearchRequest?

    /**
     * Converts a [FlightsTopCitiesPriceAlertDetails.Fare] to a [StreamingFlightSearchRequest].
     *
     * @param priceAlert The [PriceAlert] that the fare belongs to.
     * @param fare       The fare to convert.
     * @return A fare represented as a [StreamingFlightSearchRequest], or `null` when the price alert is not of the
     * appropriate type or destination region.
     */
    @Nullable
    fun createFlightSearchRequestIfPossible(priceAlert: PriceAlert, fare: FlightsTopCitiesPriceAlertDetails.Fare): StreamingFlightSearchRequest?

    /**
     * Converts a [PriceAlert] to a [HotelSearchRequest].
     *
     * @param priceAlert The [PriceAlert] to convert.
     * @return A price alert represented as a [HotelSearchRequest], or `null` when the price alert is not of the
     * appropriate type.
     */
    @Nullable
    fun createHotelSearchRequestIfPossible(priceAlert: PriceAlert): HotelSearchRequest?
}
