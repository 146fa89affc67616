package com.pelratra.android.flights.search.cabin

/**
 * The flight cabin preference of a search, under the name the flight search mapping uses.
 */
typealias FlightCabinClass = com.pelratra.android.search.cabin.CabinClass
