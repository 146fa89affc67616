/*
 * Filter section of a hotel search request, which Gson writes under the short keys in the
 * annotations; every field is nullable.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchLatLon
import com.pelratra.android.search.iris.v1.hotels.model.filter.FilterKey

data class IrisHotelSearchRequestFilterParams @JvmOverloads constructor(
    @SerializedName("point") val point: IrisHotelSearchLatLon? = null,
    @SerializedName("fs") val deepLinkFilterState: String? = null,
    @SerializedName("include") val filterKeys: List<FilterKey>?,
    @SerializedName("bookingOptionFilter") val filtersAffectingBookingOptions: Map<String, List<String>>? = null,
    @SerializedName("filterHistory") val filterHistory: ApiVersion? = null
)
