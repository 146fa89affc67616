/*
 * Base for search-request locations: Gson writes locationType, and isCountryOrRegionLocation stays
 * false unless a subclass overrides it.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

abstract class LocationRequest protected constructor(
    @SerializedName("locationType")
    val locationType: String) {

    open fun isCountryOrRegionLocation(): Boolean {
        return false
    }

}
