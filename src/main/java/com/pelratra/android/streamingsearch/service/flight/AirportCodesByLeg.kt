/*
 * Pairs departure and arrival codes, each a list of string lists.
 */
package com.pelratra.android.streamingsearch.service.flight

data class AirportCodesByLeg(val departure: List<List<String>>, val arrival: List<List<String>>)
