/*
 * Holds one set of hotel search filters, one nullable field per category, with null wherever a
 * category is absent. The range and value-set fields are gathered into the two HotelFilterSet
 * lists, and isActive reads those lists together with location. hotelNames has no @SerializedName,
 * so Gson matches it by its field name.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchLatLon

data class IrisHotelSearchFilterData(

    @SerializedName("price")
    val price: IrisHotelSearchRangeFilter? = null,
    @SerializedName("distance")
    val distance: IrisHotelSearchRangeFilter? = null,
    @SerializedName("amenities")
    val amenities: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("ambiance")
    val ambiance: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("badge")
    val badge: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("bookingSites")
    val bookingSites: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("brands")
    val brands: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("stars")
    val stars: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("reviews")
    val reviews: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("type")
    val hotelType: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("freebies")
    val freebies: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("neighborhood")
    val neighborhood: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("cities")
    val cities: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("cityOnly")
    val cityOnly: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("internalBookingSites")
    val internalBookingSites: IrisHotelSearchValueSetFilter? = null,
    @SerializedName("other")
    val other: IrisHotelSearchValueSetFilter? = null,
    val hotelNames: IrisHotelSearchValueSetFilter? = null,

    var location: IrisHotelSearchLatLon? = null,
    var lastChangeSource: ResultSource = ResultSource.OTHER
) : HotelFilterSet {

    // Caches built on first read and never rebuilt; this stays valid because the filter fields are
    // vals, and only location and lastChangeSource can change. Being body properties, they are
    // left out of equals and copy, so a copy rebuilds its own cache.
    private var allRangeFilters: List<IrisHotelSearchRangeFilter>? = null
    private var allValueSetFilters: List<IrisHotelSearchValueSetFilter>? = null

    override val rangeFilters: List<IrisHotelSearchRangeFilter>
        get() {
            if (allRangeFilters == null) {
                // Drops absent filters, so with price set and distance null the list is just
                // [price], and with both null it is empty.
                allRangeFilters = listOfNotNull(price, distance)
            }
            return allRangeFilters!!
        }

    override val valueSetFilters: List<IrisHotelSearchValueSetFilter>
        get() {
            if (allValueSetFilters == null) {
                // Keeps this declaration order and skips nulls; hotelNames is included even though
                // FilterKey has no constant for it.
                allValueSetFilters = listOfNotNull(
                    amenities,
                    ambiance,
                    badge,
                    bookingSites,
                    brands,
                    stars,
                    reviews,
                    hotelType,
                    freebies,
                    neighborhood,
                    cities,
                    cityOnly,
                    internalBookingSites,
                    other,
                    hotelNames
                )
            }
            return allValueSetFilters!!
        }

    // A set location alone makes the data active even when every list is empty; otherwise each
    // filter's own active flag decides, and empty lists give false.
    fun isActive() = location != null ||
        rangeFilters.any { it.isActive } ||
        valueSetFilters.any { it.isActive() }
}
