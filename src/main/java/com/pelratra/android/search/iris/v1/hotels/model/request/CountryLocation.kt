/*
 * Country-ID QueryLocation, tagged "country", whose isCountryOrRegionLocation always returns true.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

class CountryLocation(countryId: String) : QueryLocation(countryId, "country") {

    override fun isCountryOrRegionLocation(): Boolean {
        return true
    }
}
