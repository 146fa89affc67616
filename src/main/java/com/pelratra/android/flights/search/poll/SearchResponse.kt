/*
 * Gson model of one poll body, with every property nullable or defaulted. Since every constructor
 * parameter has a default, Kotlin also generates a no-arg constructor, so keys missing from the
 * JSON keep their defaults, such as the empty ad sort map. filterData is parsed by
 * FilterMapAdapter instead of Gson's map handling. Airlines, airports, segments, legs and result
 * details are separate tables, and the nested types below hold the raw fields before any
 * resolution.
 */
package com.pelratra.android.flights.search.poll

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.CabinClass
import com.pelratra.android.filter.entity.FilterEntity
import com.pelratra.android.filter.entity.InlineAdsEntity
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.streamingsearch.model.SearchModal
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.time.LocalDateTime

/**
 * Body of a flight search poll. Results, legs and segments refer to each other by id, and
 * airlines and airports are keyed by their codes; the mapping resolves them.
 */
data class SearchResponse(
    @SerializedName("searchId") val searchId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("revision") val revision: Long? = null,
    @SerializedName("priceMode") val priceMode: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("shareUrl") val shareUrl: String? = null,
    @SerializedName("meta") val meta: List<String>? = null,
    @SerializedName("filterData") @JsonAdapter(FilterMapAdapter::class) val filterMap: Map<String, FilterEntity>? = null,
    @SerializedName("sortMap") val sortMap: Map<String, IntArray?>? = null,
    @SerializedName("airlines") val airlines: Map<String, AirlineData>? = null,
    @SerializedName("airports") val airports: Map<String, AirportData>? = null,
    @SerializedName("alliances") val alliances: List<AllianceData>? = null,
    @SerializedName("segments") val segments: List<SegmentData>? = null,
    @SerializedName("legs") val legs: List<List<LegData>>? = null,
    @SerializedName("resultDetails") val resultDetails: List<ResultDetailsData>? = null,
    @SerializedName("results") val results: List<ResultData>? = null,
    @SerializedName("inlineAdData") val inlineAds: InlineAdsEntity = InlineAdsEntity(),
    @SerializedName("inlineAdSortMap") val inlineAdSortMap: Map<String, List<InlineAdsEntity.Placement>> = emptyMap(),
    @SerializedName("displayMessages") val displayMessages: List<DisplayMessageData>? = null,
    @SerializedName("modalDialogs") val modalDialogs: List<SearchModal> = emptyList(),
    @SerializedName("paymentMethods") val paymentMethods: List<PaymentMethod>? = null,
) {

    // The airline code is the key of the airlines map, not a field, so a generic Airline takes its
    // code from that key.
    data class AirlineData(
        @SerializedName("name") val name: String? = null,
        @SerializedName("logoUrl") val logoUrl: String? = null,
    )

    // As with airlines, the code is the key of the airports map, which a generic Airport needs
    // along with name and city.
    data class AirportData(
        @SerializedName("name") val name: String? = null,
        @SerializedName("city") val city: String? = null,
    )

    // Member airlines are listed as codes to be looked up in the airlines map.
    data class AllianceData(
        @SerializedName("name") val name: String? = null,
        @SerializedName("airlines") val airlines: List<String>? = null,
    )

    // airline and operatingAirline are both codes into the airlines map and may differ for one
    // segment; origin and destination are codes into the airports map. Gson has no built-in
    // java.time support, so LocalDateTime values need an adapter on the Gson instance that parses
    // this.
    data class SegmentData(
        @SerializedName("id") val id: String? = null,
        @SerializedName("airline") val airline: String? = null,
        @SerializedName("operatingAirline") val operatingAirline: String? = null,
        @SerializedName("flightNumber") val flightNumber: String? = null,
        @SerializedName("origin") val origin: String? = null,
        @SerializedName("destination") val destination: String? = null,
        @SerializedName("arrival") val arrivalTime: LocalDateTime? = null,
        @SerializedName("departure") val departureTime: LocalDateTime? = null,
        @SerializedName("duration") val durationMinutes: Int? = null,
    )

    // segmentIds refer to SegmentData ids, and the airline code lists refer to keys of the
    // airlines map. Any of them may be null when the key is absent.
    data class LegData(
        @SerializedName("id") val id: String? = null,
        @SerializedName("origin") val originCode: String? = null,
        @SerializedName("destination") val destinationCode: String? = null,
        @SerializedName("departure") val departureTime: LocalDateTime? = null,
        @SerializedName("arrival") val arrivalTime: LocalDateTime? = null,
        @SerializedName("duration") val durationMinutes: Int? = null,
        @SerializedName("stops") val stopsCount: Int? = null,
        @SerializedName("airlines") val airlineCodes: List<String>? = null,
        @SerializedName("operatingAirlines") val operatingAirlineCodes: List<String>? = null,
        @SerializedName("segments") val segmentIds: List<String>? = null,
        @SerializedName("localizedOperationalDisclosures") val localizedOperationalDisclosures: String? = null,
    )

    // Ties a result, by resultId, to the ids of its legs; this is the link between ResultData and
    // LegData.
    data class ResultDetailsData(
        @SerializedName("resultId") val resultId: String? = null,
        @SerializedName("isHackerFare") val isHackerFare: Boolean? = null,
        @SerializedName("legs") val legs: List<String>? = null,
        @SerializedName("localizedOperationalDisclosures") val localizedOperationalDisclosures: String? = null,
    )

    // Only the three Boolean flags with false defaults are non-null; every other field is null
    // when the key is absent, including the price.
    data class ResultData(
        @SerializedName("id") val id: String? = null,
        @SerializedName("price") val price: Int? = null,
        @SerializedName("score") val score: Double? = null,
        @SerializedName("checkedBags") val checkedBagsCount: Int? = null,
        @SerializedName("carryOnBags") val carryOnBagsCount: Int? = null,
        @SerializedName("fareFamily") val fareFamilyLabel: String? = null,
        @SerializedName("addFirstCheckedBagPrice") val addFirstCheckedBagPrice: Double? = null,
        @SerializedName("addFirstCarryOnPrice") val addFirstCarryOnPrice: Double? = null,
        @SerializedName("carryOnProhibited") val isCarryOnProhibited: Boolean = false,
        @SerializedName("flexibilityLabel") val flexibilityLabel: String? = null,
        @SerializedName("cabinClass") val cabinClass: CabinClass? = null,
        @SerializedName("isStudent") val isStudent: Boolean? = null,
        @SerializedName("covidBadge") val showCovidBadge: Boolean = false,
        @SerializedName("travelPolicy") val travelPolicy: TravelPolicy? = null,
        @SerializedName("approvalDetails") val approvalDetails: TripApprovalDetails? = null,
        @SerializedName("cheapestProviderBookingId") val cheapestProviderBookingId: String? = null,
        @SerializedName("isSponsored") val isSponsored: Boolean = false,
    )

    // The link fields play no part in isNotEmpty, so a message carrying only a link counts as
    // empty.
    data class DisplayMessageData(
        @SerializedName("header") val header: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("linkText") val linkText: String? = null,
        @SerializedName("linkUrl") val linkUrl: String? = null,
    ) {
        /**
         * A message with neither header nor text has nothing to show.
         */
        fun isNotEmpty(): Boolean = !header.isNullOrEmpty() || !text.isNullOrEmpty()
    }

    // selected is nullable, so an absent key stays null and is distinct from false.
    data class PaymentMethod(
        @SerializedName("code") val code: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("selected") val selected: Boolean? = null,
    )
}
