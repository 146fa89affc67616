/*
 * Builds the choices for one leg position of a multi-leg trip. Each distinct leg at
 * event.legsIndex that appears in some flight with every already-selected leg becomes a LegOption,
 * paired with the cheapest flight that contains it. processEvent runs the whole pipeline:
 * findByLeg drives the compatibility test, findLegCheapestFlight supplies the price, and a
 * comparator picked from the event's sort type sets the final order.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.LegOption
import com.pelratra.android.flights.generic.ResultSortOrder
import java.time.ZoneOffset

class LegSelectionProcessor : SelectByLegProcessor {

  private fun findByLeg(flights: Set<GenericFlightResult>, index: Int, id: String): Set<GenericFlightResult> {
    // Expects every flight to have more than index legs, since legs[index] throws otherwise.
    return flights.filter { it.legs[index].id == id }.toSet()
  }

  private fun findLegCheapestFlight(flights: Set<GenericFlightResult>, leg: GenericFlightResult.Leg): GenericFlightResult {
    // Matches the leg id at any position, not only one index; the lowest price wins and no match
    // throws.
    return flights
        .filter { flight -> flight.legs.any { it.id == leg.id } }
        .minByOrNull { it.price } ?: error("Cannot find cheapest flight")
  }

  internal class CheapestPriceComparator<T> : Comparator<T> {
    /**
     * The casts let these comparators be declared for any T while reading LegOption fields, so a
     * non-LegOption argument throws ClassCastException.
     */
    override fun compare(first: T, second: T) = (first as LegOption).cheapestResult.price.compareTo((second as LegOption).cheapestResult.price)
  }

  internal class DurationComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T) = (first as LegOption).leg.durationMinutes.compareTo((second as LegOption).leg.durationMinutes)
  }

  internal class DepartureComparator<T> : Comparator<T> {
    /**
     * Times become UTC epoch seconds; compareValues sorts a null time before any non-null one.
     */
    override fun compare(first: T, second: T) = compareValues((first as LegOption).leg.departureTime?.toEpochSecond(ZoneOffset.UTC),
        (second as LegOption).leg.departureTime?.toEpochSecond(ZoneOffset.UTC))
  }

  internal class ArrivalComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T) = compareValues((first as LegOption).leg.arrivalTime?.toEpochSecond(ZoneOffset.UTC),
        (second as LegOption).leg.arrivalTime?.toEpochSecond(ZoneOffset.UTC))
  }

  private fun getLegComparator(sortOrder: ResultSortOrder): Comparator<LegOption> = when (sortOrder) {
    ResultSortOrder.PRICE -> CheapestPriceComparator()
    ResultSortOrder.VALUE -> error("Sort by value not supported for select by leg")
    ResultSortOrder.DURATION -> DurationComparator()
    ResultSortOrder.DEPARTURE -> DepartureComparator()
    ResultSortOrder.ARRIVAL -> ArrivalComparator()
  }

  /**
   * distinctBy keeps the first leg seen per id, so the leg data from the earliest flight in
   * iteration order is the one shown.
   */
  override fun processEvent(event: SearchEvent.SelectByLeg, flights: Set<GenericFlightResult>): Set<LegOption> {
    return flights
        .asSequence()
        .map { it.legs[event.legsIndex] }
        .distinctBy { it.id }
        // keep only legs that can be combined with every leg already selected
        .filter { leg ->
          event.selectedLegs.all { (index, id) ->
            findByLeg(flights, index, id)
                .any { flight ->
                  val flightLeg = flight.legs[event.legsIndex]
                  flightLeg.id == leg.id
                }
          }
        }
        .map { leg ->
          val compatible = flights.filter { flight ->
            event.selectedLegs.all { (index, id) -> flight.legs[index].id == id } && flight.legs.any { it.id == leg.id }
          }.toSet()
          // When no flight holds both all selections and this leg, the whole set is searched
          // instead so a price is still found.
          LegOption(leg, findLegCheapestFlight(compatible.ifEmpty { flights }, leg))
        }
        .sortedWith(getLegComparator(event.sortType))
        .toSet()
  }
}
