/*
 * Converts a search leg's Location into the matching IrisLocation. It picks the case by
 * LocationType and, for airports, by isNearby.
 */
package com.pelratra.android.flights.search.mapping

import com.pelratra.android.core.iris.AirportsSearchLocation
import com.pelratra.android.core.iris.IrisLocation
import com.pelratra.android.core.iris.NearbyAirportsSearchLocation
import com.pelratra.android.core.iris.RegionSearchLocation
import com.pelratra.android.flights.generic.SearchRequest.Leg2.Location
import com.pelratra.android.flights.generic.SearchRequest.Leg2.Location.LocationType

internal fun Location.toSearchLocation(): IrisLocation {
    return when (type) {
        // A nearby airport is sent as its code alone, while an exact airport is wrapped in a
        // one-element list.
        LocationType.AIRPORT -> if (isNearby) {
            NearbyAirportsSearchLocation(code)
        } else {
            AirportsSearchLocation(listOf(code))
        }
        LocationType.REGION -> RegionSearchLocation.RegionCodeLocation(code)
        // The when covers every LocationType, so adding a type fails compilation until it is
        // mapped here.
        LocationType.FREE_REGION -> RegionSearchLocation.FreeRegionLocation(code)
    }
}
