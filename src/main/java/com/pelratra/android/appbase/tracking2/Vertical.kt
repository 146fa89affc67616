/*
 * Lists the product verticals, each paired with the lowercase string that page references use as
 * its vertical name in tracking.
 */
package com.pelratra.android.appbase.tracking2

enum class Vertical(val trackingName:String) {
    HOTELS("hotel"),
    FLIGHTS("flight"),
    CARS("car"),
    PACKAGES("packagetour"),
    TRIPS("trip"),
    FLIGHT_TRACKER("flight-tracker"),
    EXPLORE("explore"),
    PROFILE("profile"),
    PREFERENCES("preferences"),
    BAG_CHECKER("bag-checker"),
    GROUND_TRANSFER("groundtransfer"),
    UNKNOWN("unknown")
}
