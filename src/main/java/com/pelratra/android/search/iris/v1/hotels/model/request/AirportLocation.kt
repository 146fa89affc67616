/*
 * Builds a QueryLocation from an airport code, tagged with the literal "airport".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

class AirportLocation(airportCode: String) : QueryLocation(airportCode, "airport")
