/*
 * Query location for a region id, sent as locationType "region" and treated as country-or-region.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

internal class RegionLocation(regionId: String) : QueryLocation(regionId, "region") {

    override fun isCountryOrRegionLocation() = true

}
