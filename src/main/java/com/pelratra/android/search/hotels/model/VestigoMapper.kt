/*
 * Maps hotel search request data into the tracking layer's search form types, including the
 * location and child ages, which are paired with a child count.
 */
package com.pelratra.android.search.hotels.model

import com.pelratra.android.appbase.tracking.HotelSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormDataLocation

interface VestigoMapper {

    fun mapLocationToVestigoSearchFormLocation(location: HotelSearchLocationParams?): SearchFormDataLocation?

    fun mapChildAgesToVestigoChildAges(childCount: Int, childAges: List<String?>?): List<Int?>

    fun mapRequestToVestigoSearchFormData(request: HotelSearchRequest): HotelSearchFormData
}
