/*
 * Query location for a free-region id, sent as locationType "freeregion" and treated as
 * country-or-region.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

internal class FreeRegionLocation(freeRegionId: String) : QueryLocation(freeRegionId, "freeregion") {

    override fun isCountryOrRegionLocation() = true

}
