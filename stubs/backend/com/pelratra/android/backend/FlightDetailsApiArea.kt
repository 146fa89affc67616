/*
 * Part of the backend stand-in (see Backend.kt): v1/flightdetails/FlightDetailsApi: the details of one trip of a flight
 * search (GET /api/search/V8/flight/detail, FlightDetailsResponse): its providers with their prices (as the poll prices
 * them, for the bags and payment methods asked), and its legs with their segments and the layover before each next segment;
 * a business account's fares with its company's travel policy and its request for approval (TripApproverServiceArea).
 */
package com.pelratra.android.backend

import java.time.Duration

object FlightDetailsApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/api/search/V8/flight/detail") { r -> details(r) }
    }

    private fun details(r: Request): Any {
        val asked = synchronized(FlightSearchApiArea.searches) { FlightSearchApiArea.searches[r.param("searchid")]?.first }
            ?: return Response(404, mapOf("error" to "no such search"))
        val s = r.param("bags")?.toIntOrNull()?.takeIf { it != asked.bags }?.let {
            FlightSearchApiArea.Search(asked.id, asked.legs, asked.cabin, asked.adults, asked.seated, asked.lapInfants, it, asked.sites, asked.currency)
        } ?: asked
        s.paymentMethods = FlightSearchApiArea.paymentMethodsAsked(r)
        val trips = FlightSearchApiArea.trips(s)
        val trip = trips.firstOrNull { it.id == r.param("resultid") }
            ?: return Response(404, mapOf("error" to "no such result"))
        // a business account's fares with its company's travel policy, and its request for approval of this result
        val traveller = HotelsCombinedServiceArea.user(r)
        val lowest = trips.minOf { it.price }
        return mapOf(
            "providers" to trip.providers.map { (p, price) ->
                FlightSearchApiArea.provider(s, trip, p, price, TripApproverServiceArea.policy(traveller, price, lowest))
            },
            "approvalDetails" to TripApproverServiceArea.approvalDetails(traveller?.uid, s, trip.id),
            "legs" to trip.legs.map { lf ->
                val segments = lf.segments
                mapOf("segments" to segments.mapIndexed { i, seg ->
                    mapOf("cabinClass" to FlightSearchApiArea.cabinName(s.cabin), "originAirportCode" to seg.from.code,
                        "destinationAirportCode" to seg.to.code, "equipmentType" to lf.flight.aircraft,
                        "operatingAirlineName" to Backend.data.airline(lf.flight.airline)?.name,
                        "layoverMinutes" to (segments.getOrNull(i + 1)?.let { Duration.between(seg.arrives.atZone(java.time.ZoneId.of(seg.to.city.timeZone)), it.departs.atZone(java.time.ZoneId.of(it.from.city.timeZone))).toMinutes().toInt() } ?: 0),
                        "wifi" to false, "power" to false, "entertainment" to false, "redeye" to false, "overnight" to false,
                        "longLayover" to false, "shortLayover" to false, "selfTransfer" to false, "requiresGovernmentApproval" to false)
                })
            },
            // one list of displays: a header, then each booking site by its index in providers (cheapest first)
            "providerDisplays" to listOf(listOf(mapOf("type" to "header", "text" to "${trip.providers.size} booking sites", "subtitle" to null)) +
                trip.providers.indices.map { mapOf("type" to "provider", "index" to it, "showLogo" to false, "buttonType" to "VIEW_DEAL") }),
            "hasBasicEconomy" to false, "basicEconomyOnly" to false, "hackerFaresOnly" to false, "cheapestOptionPrivateRate" to false,
            "cubaLayover" to false, "enableSaveForLater" to true,
        )
    }
}
