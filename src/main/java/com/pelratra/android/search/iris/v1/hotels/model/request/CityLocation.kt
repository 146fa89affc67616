/*
 * Builds a QueryLocation from a city ID, tagged with the literal "city".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

class CityLocation(cityId: String) : QueryLocation(cityId, "city")
