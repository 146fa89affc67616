/*
 * Declares three groups of calls on the bundle that carries search-field tracking data. Each from
 * method builds a bundle for one entry point, from a hotel filter or a preferred airport list up
 * to a vertical search form. The set methods take a bundle already built and return a Bundle, so
 * they can be chained on the result of a from call. The get methods each read one value back out
 * of such a bundle.
 */
package com.pelratra.android.appbase.tracking.vestigo

import android.os.Bundle
import com.pelratra.android.appbase.tracking.SearchFieldTrackingType
import com.pelratra.android.appbase.tracking2.Vertical
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams

/**
 * Builds the tracking bundle that a search field hands to the location search screen, and reads
 * its values back: which vertical, page and field the search was started from.
 */
interface AppBaseDeviceInfo {

    fun fromFilterHotelNameBrands(): Bundle

    fun fromPreferedAirports(): Bundle

    fun fromPreferedAirlines(): Bundle

    fun fromExplore(params: FlightSearchAirportParams): Bundle

    fun fromExplorePromo(): Bundle

    fun fromProfileOrigin(): Bundle

    fun fromProfileDestination(): Bundle

    fun fromFilterHotelLocation(params: HotelSearchLocationParams): Bundle

    fun fromFilterHotelMaps(params: HotelSearchLocationParams): Bundle

    fun fromTripEventAirline(): Bundle

    fun fromTripEventAirport(): Bundle

    fun fromCreateTripDestination(): Bundle

    /**
     * The two flags pick the inline form or not and the origin or destination field, and pageType
     * is passed in as a string; params is nullable, so a bundle can be built with no current
     * airport.
     */
    fun fromFlightSearch(isInline: Boolean, isOrigin: Boolean, pageType: String, params: FlightSearchAirportParams?): Bundle

    fun fromCarSearch(isInline: Boolean, isOrigin: Boolean, pageType: String, params: CarSearchLocationParams?): Bundle

    /**
     * Hotel and package searches take no pageType argument, unlike flight and car searches.
     */
    fun fromHotelSearch(isInline: Boolean, params: HotelSearchLocationParams?): Bundle

    /**
     * One call covers both package fields: isOrigin selects the field, and either params may be
     * null.
     */
    fun fromPackageSearch(
        isOrigin: Boolean,
        originParams: PackageSearchOriginParams?,
        destinationParams: PackageSearchDestinationParams?,
    ): Bundle

    fun fromFlightTrackerSearchByFlight(): Bundle

    fun fromFlightTrackerSearchByRouteOrigin(): Bundle

    fun fromFlightTrackerSearchByRouteDestination(): Bundle

    fun fromFlightTrackerSearchByRouteAirlines(): Bundle

    fun fromFlightTrackerSearchBySchedule(): Bundle

    /**
     * Entry points outside the known verticals identify themselves only by a view URI rather than
     * by typed params.
     */
    fun fromUnknownVerticalOrigin(viewUri: String): Bundle

    fun fromUnknownVerticalDestination(viewUri: String): Bundle

    fun setFormPageType(bundle: Bundle, pageType: String): Bundle

    fun setEventAsOrigin(bundle: Bundle): Bundle

    fun setEventAsDestination(bundle: Bundle): Bundle

    /**
     * Only getVertical and getPageType have non-null results; every other reader returns a
     * nullable value.
     */
    fun getVertical(bundle: Bundle): Vertical

    fun getEventObject(bundle: Bundle): SearchFieldTrackingType?

    fun getPageType(bundle: Bundle): String

    fun getSubPageType(bundle: Bundle): String?

    fun getViewUri(bundle: Bundle): String?

    fun getComponentId(bundle: Bundle): String?

    fun getSearchFormType(bundle: Bundle): String?

    fun getPreFilledLocation(bundle: Bundle): String?

    fun getPreFilledLocationType(bundle: Bundle): String?
}
