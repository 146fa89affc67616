/*
 * Holds one flight search result as immutable data: a priced fare with bag counts and fees,
 * display flags, optional policy and approval details, and an ordered list of legs, each
 * optionally split into segments. The total trip duration is derived from the legs alone.
 */
package com.pelratra.android.flights.generic

import com.pelratra.android.core.iris.CabinClass
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.time.LocalDateTime

/**
 * Parameters with defaults may be omitted; the rest, even nullable ones such as id and
 * flexibilityLabel, must be passed explicitly.
 */
data class GenericFlightResult(
    val id: String?,
    val price: Int,
    val score: Double,
    val checkedBagsCount: Int,
    val carryOnBagsCount: Int,
    val isHackerFare: Boolean,
    val fareFamily: String?,
    val legs: List<Leg>,
    val addFirstCheckedBagPrice: Int,
    val addFirstCarryOnPrice: Int,
    val isCarryOnProhibited: Boolean = false,
    val flexibilityLabel: String?,
    val cabinClass: CabinClass? = null,
    val isStudent: Boolean,
    val showCovidBadge: Boolean,
    val travelPolicy: TravelPolicy? = null,
    val approvalDetails: TripApprovalDetails? = null,
    val localizedOperationalDisclosures: String? = null,
    val cheapestProviderBookingId: String? = null,
    val isSponsored: Boolean = false,
) {
    // Sum of all leg durations; throws if there are no legs
    val durationMinutes : Int get() = legs.map { it.durationMinutes }.reduce { acc, i -> acc + i }

    /**
     * Its durationMinutes feeds the parent total: legs of 120 and 95 minutes give 215.
     */
    data class Leg(
        val id: String?,
        val origin: Airport?,
        val destination: Airport?,
        val departureTime: LocalDateTime?,
        val arrivalTime: LocalDateTime?,
        val durationMinutes: Int,
        val stopsCount: Int,
        val airlines: List<Airline>?,
        val operatingAirlineCodes: List<String>?,
        val localizedOperationalDisclosures: String?,
        val segments: List<Segment>?,
    )

    /**
     * Segment durations are not read by the parent's durationMinutes, which sums legs only.
     */
    data class Segment(
        val id: String?,
        val airline: Airline?,
        val flightNumber: String?,
        val origin: Airport?,
        val destination: Airport?,
        val arrivalTime: LocalDateTime?,
        val departureTime: LocalDateTime?,
        val durationMinutes: Int,
    )
}
