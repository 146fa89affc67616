/*
 * Names the search fields that tracking tells apart, each with the fixed lowercase label stored in
 * trackingName.
 */
package com.pelratra.android.appbase.tracking

enum class SearchFieldTrackingType(val trackingName: String) {
    ORIGIN("origin"),
    DESTINATION("destination"),
    HOME_AIRPORT("home_airport"),
    AIRPORT("airport"),
    AIRLINES("airlines"),
    FILTER_BRAND("filterbrand"),
    FILTER_HOTEL("filterhotel")
}
