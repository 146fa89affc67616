package com.pelratra.android.flightsearch.model.cabin

/**
 * The flight cabin preference of a search, under the name the price alert requests use.
 */
typealias FlightPriceClass = com.pelratra.android.search.cabin.CabinClass
