/*
 * Builds and reads the Bundles that carry tracking fields for search-field events. Each from...
 * method fixes the event object (which field: origin, destination, airline and so on), the
 * vertical and the page type for one screen. It can also add a component id, search form type,
 * sub-page type and the location the field was pre-filled with. The set... methods return changed
 * copies, and the get... methods read the same string keys back when events are built. Pre-filled
 * data comes from SmartyInputConversion and component ids come from ComponentIdUtil.
 */
package com.pelratra.android.appbase.tracking2

import android.os.Bundle
import com.pelratra.android.appbase.tracking.SearchFieldTrackingType
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil
import com.pelratra.android.appbase.tracking.vestigo.SmartyInputConversion
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams
import java.io.Serializable

/**
 * Keeps no state besides its two helpers, so one instance can serve every screen.
 */
internal class DefaultVestigoBundleFactory(private val componentIdUtil: ComponentIdUtil, private val vestigoSmartyInputConversion: SmartyInputConversion) : AppBaseDeviceInfo {

    /**
     * Required fields are always written. Each optional field is written only when non-null, so
     * its getter later returns null rather than an empty string. formId is stored under the
     * component id key, and formPageType under the search form type key.
     */
    private fun createBundle(
        eventObject: Serializable,
        vertical: Serializable,
        pageType: String,
        formId: String? = null,
        formPageType: String? = null,
        subPageType: String? = null,
        preFilledLocation: String? = null,
        preFilledLocationType: String? = null,
    ): Bundle {
        return Bundle().apply {
            putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", eventObject)
            putSerializable("VestigoIntent.EXTRA_VESTIGO_VERTICAL", vertical)
            putString("VestigoIntent.EXTRA_VESTIGO_PAGE_TYPE", pageType)
            formId?.let { putString("VestigoIntent.EXTRA_VESTIGO_COMPONENT_ID", it) }
            formPageType?.let { putString("VestigoIntent.EXTRA_VESTIGO_SEARCH_FORM_TYPE", it) }
            subPageType?.let { putString("VestigoIntent.EXTRA_VESTIGO_SUB_PAGE_TYPE", it) }
            preFilledLocation?.let { putString("VestigoIntent.EXTRA_VESTIGO_PRE_FILLED_LOCATION", it) }
            preFilledLocationType?.let { putString("VestigoIntent.EXTRA_VESTIGO_PRE_FILLED_LOCATION_TYPE", it) }
        }
    }

    /**
     * Used when the vertical is not known: writes Vertical.UNKNOWN, "unknown" for page and
     * sub-page type, and the view URI. It writes no event object; the two public wrappers add one.
     * These are the only bundles built here that carry a view URI.
     */
    private fun fromUnknownVertical(viewUri: String): Bundle {
        return Bundle().apply {
            putSerializable("VestigoIntent.EXTRA_VESTIGO_VERTICAL", Vertical.UNKNOWN)
            putString("VestigoIntent.EXTRA_VESTIGO_PAGE_TYPE", "unknown")
            putString("VestigoIntent.EXTRA_VESTIGO_SUB_PAGE_TYPE", "unknown")
            putString("VestigoIntent.EXTRA_VESTIGO_URI", viewUri)
        }
    }

    override fun fromFilterHotelNameBrands():  Bundle {
        return createBundle(SearchFieldTrackingType.FILTER_BRAND, Vertical.HOTELS, "results" )
    }

    override fun fromPreferedAirports():  Bundle {
        return createBundle(SearchFieldTrackingType.HOME_AIRPORT, Vertical.PROFILE, "preferences")
    }

    override fun fromPreferedAirlines():  Bundle {
        return createBundle(SearchFieldTrackingType.AIRLINES, Vertical.PROFILE, "preferences")
    }

    /**
     * The conversion result may be null, and then both pre-filled fields are left out of the
     * bundle.
     */
    override fun fromExplore(params: FlightSearchAirportParams):  Bundle {
        val smartyData = vestigoSmartyInputConversion.createVestigoFlightSmartyInputData(params)
        return createBundle(
            SearchFieldTrackingType.ORIGIN, Vertical.EXPLORE, "frontdoor",
            preFilledLocation = smartyData?.location, preFilledLocationType = smartyData?.locationType)
    }

    override fun fromExplorePromo():  Bundle {
        return createBundle(SearchFieldTrackingType.HOME_AIRPORT, Vertical.EXPLORE, "frontdoor")
    }

    override fun fromProfileOrigin():  Bundle {
        return createBundle(SearchFieldTrackingType.ORIGIN, Vertical.PROFILE, "preferences")
    }

    override fun fromProfileDestination():  Bundle {
        return createBundle(SearchFieldTrackingType.DESTINATION, Vertical.PROFILE, "preferences")
    }

    override fun fromFilterHotelLocation(params: HotelSearchLocationParams):  Bundle {
        val smartyData = vestigoSmartyInputConversion.createVestigoStaySmartyInputData(params)
        return createBundle(
            SearchFieldTrackingType.FILTER_HOTEL, Vertical.HOTELS, "results",
            preFilledLocation = smartyData?.location, preFilledLocationType = smartyData?.locationType)
    }

    override fun fromFilterHotelMaps(params: HotelSearchLocationParams):  Bundle {
        val smartyData = vestigoSmartyInputConversion.createVestigoStaySmartyInputData(params)
        return createBundle(
            SearchFieldTrackingType.DESTINATION, Vertical.HOTELS, "results-mapview",
            preFilledLocation = smartyData?.location, preFilledLocationType = smartyData?.locationType)
    }

    override fun fromTripEventAirline():  Bundle {
        return createBundle(SearchFieldTrackingType.AIRLINES, Vertical.TRIPS, "trip")
    }

    override fun fromTripEventAirport():  Bundle {
        return createBundle(SearchFieldTrackingType.AIRPORT, Vertical.TRIPS, "trip")
    }

    override fun fromCreateTripDestination():  Bundle {
        return createBundle(SearchFieldTrackingType.DESTINATION, Vertical.TRIPS, "trip")
    }

    /**
     * isInline picks both the component id and the page type: true gives "results", false gives
     * "frontdoor". The caller's pageType is stored as the search form type, not as the page type.
     * params may be null and is passed to the conversion as it is.
     */
    override fun fromFlightSearch(isInline: Boolean, isOrigin: Boolean, pageType: String, params: FlightSearchAirportParams?):  Bundle {
        val componentId = componentIdUtil.getComponentId(ComponentCategory.FLIGHTS, isInline)
        val eventObject = if (isOrigin) SearchFieldTrackingType.ORIGIN else SearchFieldTrackingType.DESTINATION
        val vestigoPageType = if (isInline) "results" else "frontdoor"
        val smartyData = vestigoSmartyInputConversion.createVestigoFlightSmartyInputData(params)
        return createBundle(
            eventObject, Vertical.FLIGHTS, vestigoPageType,
            componentId, pageType,
            preFilledLocation = smartyData?.location,
            preFilledLocationType = smartyData?.locationType)
    }

    /**
     * Works like fromFlightSearch, but uses the cars category and the car location conversion.
     */
    override fun fromCarSearch(isInline: Boolean, isOrigin: Boolean, pageType: String, params: CarSearchLocationParams?):  Bundle {
        val componentId = componentIdUtil.getComponentId(ComponentCategory.CARS, isInline)
        val eventObject = if (isOrigin) SearchFieldTrackingType.ORIGIN else SearchFieldTrackingType.DESTINATION
        val vestigoPageType = if (isInline) "results" else "frontdoor"
        val smartyData = vestigoSmartyInputConversion.createVestigoCarSmartyInputData(params)
        return createBundle(
            eventObject, Vertical.CARS, vestigoPageType,
            componentId, pageType,
            preFilledLocation = smartyData?.location,
            preFilledLocationType = smartyData?.locationType)
    }

    /**
     * The hotel field is always tracked as a destination, and no search form type is set.
     */
    override fun fromHotelSearch(isInline: Boolean, params: HotelSearchLocationParams?):  Bundle {
        val componentId = componentIdUtil.getComponentId(ComponentCategory.HOTELS, isInline)
        val pageType = if (isInline) "results" else "frontdoor"
        val smartyData = vestigoSmartyInputConversion.createVestigoStaySmartyInputData(params)
        return createBundle(
            SearchFieldTrackingType.DESTINATION, Vertical.HOTELS, pageType, componentId,
            preFilledLocation = smartyData?.location, preFilledLocationType = smartyData?.locationType)
    }

    override fun fromPackageSearch(
        isOrigin: Boolean,
        originParams: PackageSearchOriginParams?,
        destinationParams: PackageSearchDestinationParams?,
    ): Bundle {
        // Packages are always treated as non-inline, and the page type is fixed at "frontdoor".
        val componentId = componentIdUtil.getComponentId(ComponentCategory.PACKAGES, isInline = false)
        val eventObject = if (isOrigin) SearchFieldTrackingType.ORIGIN else SearchFieldTrackingType.DESTINATION
        // Origin params win when present; otherwise the destination params are converted, even if
        // they are null too. isOrigin only decides the event object, not which params are used.
        val smartyData =
            if (originParams != null) vestigoSmartyInputConversion.createVestigoPackageSmartyInputData(originParams)
            else vestigoSmartyInputConversion.createVestigoPackageSmartyInputData(destinationParams)
        return createBundle(
            eventObject, Vertical.PACKAGES, "frontdoor", componentId,
            preFilledLocation = smartyData?.location,
            preFilledLocationType = smartyData?.locationType)
    }

    /**
     * All flight tracker screens share the "frontdoor" page type and differ only by sub-page type.
     */
    override fun fromFlightTrackerSearchByFlight(): Bundle {
        return createBundle(SearchFieldTrackingType.AIRLINES, Vertical.FLIGHT_TRACKER, "frontdoor", subPageType = "byflight")
    }

    override fun fromFlightTrackerSearchByRouteOrigin(): Bundle {
        return createBundle(SearchFieldTrackingType.ORIGIN, Vertical.FLIGHT_TRACKER, "frontdoor", subPageType = "byroute")
    }

    override fun fromFlightTrackerSearchByRouteDestination(): Bundle {
        return createBundle(SearchFieldTrackingType.DESTINATION, Vertical.FLIGHT_TRACKER, "frontdoor", subPageType = "byroute")
    }

    override fun fromFlightTrackerSearchByRouteAirlines(): Bundle {
        return createBundle(SearchFieldTrackingType.AIRLINES, Vertical.FLIGHT_TRACKER, "frontdoor", subPageType = "byroute")
    }

    override fun fromFlightTrackerSearchBySchedule(): Bundle {
        return createBundle(SearchFieldTrackingType.AIRPORT, Vertical.FLIGHT_TRACKER, "frontdoor", subPageType = "schedule")
    }

    override fun fromUnknownVerticalOrigin(viewUri: String): Bundle {
        return fromUnknownVertical(viewUri).apply {
            putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", SearchFieldTrackingType.ORIGIN)
        }
    }

    override fun fromUnknownVerticalDestination(viewUri: String): Bundle {
        return fromUnknownVertical(viewUri).apply {
            putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", SearchFieldTrackingType.DESTINATION)
        }
    }

    /**
     * Bundle(bundle) copies the mappings, so the caller's bundle keeps its old value. The value is
     * stored with putSerializable, but since it is a String, getSearchFormType reads it back
     * through getString.
     */
    override fun setFormPageType(bundle: Bundle, pageType: String): Bundle {
        return Bundle(bundle).apply {
            putSerializable("VestigoIntent.EXTRA_VESTIGO_SEARCH_FORM_TYPE", pageType)
        }
    }

    /**
     * Overwrites any event object already in the copy; setEventAsDestination below does the same
     * with DESTINATION.
     */
    override fun setEventAsOrigin(bundle: Bundle): Bundle {
        return Bundle(bundle).apply {
            putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", SearchFieldTrackingType.ORIGIN)
        }
    }

    override fun setEventAsDestination(bundle: Bundle): Bundle {
        return Bundle(bundle).apply {
            putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", SearchFieldTrackingType.DESTINATION)
        }
    }

    /**
     * Every bundle passed here must carry a vertical. When the key is missing, casting null to the
     * non-null Vertical type throws.
     */
    override fun getVertical(bundle: Bundle): Vertical {
        return bundle.getSerializable("VestigoIntent.EXTRA_VESTIGO_VERTICAL") as Vertical
    }

    /**
     * Returns null when the key is absent or holds something other than a SearchFieldTrackingType.
     */
    override fun getEventObject(bundle: Bundle): SearchFieldTrackingType? {
        return bundle.getSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT") as? SearchFieldTrackingType
    }

    /**
     * Falls back to an empty string, so the event reference always gets a page type.
     */
    override fun getPageType(bundle: Bundle): String {
        return bundle.getString("VestigoIntent.EXTRA_VESTIGO_PAGE_TYPE") ?: ""
    }

    override fun getSubPageType(bundle: Bundle): String? {
        return bundle.getString("VestigoIntent.EXTRA_VESTIGO_SUB_PAGE_TYPE")
    }

    override fun getViewUri(bundle: Bundle): String? {
        return bundle.getString("VestigoIntent.EXTRA_VESTIGO_URI")
    }

    /**
     * The remaining getters return null for keys that were never written, which happens for
     * optional fields that createBundle skipped.
     */
    override fun getComponentId(bundle: Bundle): String? {
        return bundle.getString("VestigoIntent.EXTRA_VESTIGO_COMPONENT_ID")
    }

    override fun getSearchFormType(bundle: Bundle): String? {
        return bundle.getString("VestigoIntent.EXTRA_VESTIGO_SEARCH_FORM_TYPE")
    }

    override fun getPreFilledLocation(bundle: Bundle): String? {
        return bundle.getString("VestigoIntent.EXTRA_VESTIGO_PRE_FILLED_LOCATION")
    }

    override fun getPreFilledLocationType(bundle: Bundle): String? {
        return bundle.getString("VestigoIntent.EXTRA_VESTIGO_PRE_FILLED_LOCATION_TYPE")
    }

}
