/*
 * Turns picks made in the search forms for cars, flights, stays and packages into calls on
 * SearchHistoryTracker. Each overriding track method first builds a Bundle of page context with
 * generateBundleWithActivityInfo. It may then add an event object and a search form type, builds
 * one or two SmartySearchData values and hands them to the tracker. Callers get the
 * VestigoActivityInfo from generateActivityInfo and pass it back into the track methods. No state
 * is kept between calls beyond the four injected collaborators.
 */
package com.pelratra.android.frontdoor.commands

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.account.history.model.AccountHistoryLocation
import com.pelratra.android.appbase.tracking.SearchFieldTrackingType
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.SmartySearchData
import com.pelratra.android.appbase.tracking2.Vertical
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil
import com.pelratra.android.appbase.tracking.vestigo.SmartyInputConversion
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory
import com.pelratra.android.streamingsearch.params.CarSearchType
import com.pelratra.android.streamingsearch.params.FlightSearchTab

class VestigoPickTracker(
        private val activityInfoExtractor: ActivityInfoExtractor,
        private val componentIdUtil: ComponentIdUtil,
        private val smartyInputConversion: SmartyInputConversion,
        private val tracker: SearchHistoryTracker) : SearchFormTracker {

    /**
     * Resolves the Context to an Activity and asks the extractor for its tracking info. If
     * ContextUtils.castContextTo throws IllegalArgumentException, the method returns null instead
     * of throwing. Other exception types are not caught.
     */
    override fun generateActivityInfo(context: Context): VestigoActivityInfo? {
        val activity: Activity? = try {
            ContextUtils.castContextTo(context, Activity::class.java)
        } catch (e: IllegalArgumentException) {
            null
        }
        return activity?.let { activityInfoExtractor.extractActivityInfo(it) }
    }

    /**
     * Builds the bundle shared by every track method, which may add more extras to it afterwards.
     * A null activityInfo still yields a bundle; its page type, subtype and URI entries are then
     * null strings.
     */
    private fun generateBundleWithActivityInfo(activityInfo: VestigoActivityInfo?, componentIdTag: ComponentCategory): Bundle {
        return Bundle().apply {
            // A null activityInfo or null verticalName leaves vertical null. A name that matches
            // no Vertical.trackingName becomes Vertical.UNKNOWN. So a name matching FLIGHTS'
            // tracking name stores FLIGHTS, while an unrecognised name stores UNKNOWN rather than
            // null.
            val vertical = activityInfo?.verticalName?.let { verticalName ->
                Vertical.values().firstOrNull { it.trackingName == verticalName } ?: Vertical.UNKNOWN
            }
            putSerializable("VestigoIntent.EXTRA_VESTIGO_VERTICAL", vertical)
            putString("VestigoIntent.EXTRA_VESTIGO_PAGE_TYPE", activityInfo?.pageType)
            putString("VestigoIntent.EXTRA_VESTIGO_SUB_PAGE_TYPE", activityInfo?.pageSubtype)
            putString("VestigoIntent.EXTRA_VESTIGO_URI", activityInfo?.uri)
            // The component id comes from the category each caller passes (CARS, FLIGHTS, HOTELS
            // or PACKAGES), so the same activity can report different ids per form.
            putString("VestigoIntent.EXTRA_VESTIGO_COMPONENT_ID", componentIdUtil.getComponentId(componentIdTag, false))
        }
    }

    /**
     * One-way history searches report both locations in one call. Round-trip searches report a
     * single location and also set the drop-off event object on the bundle.
     */
    override fun trackCarsHistoryItemPick(activityInfo: VestigoActivityInfo?, historyLocation: AccountHistoryCarSearch) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.CARS)

        if (historyLocation.isOneWay) {
            trackOneWayCarsHistoryItemPick(historyLocation, bundle)
        } else {
            trackRoundTripCarsHistoryItemPick(historyLocation, bundle)
        }
    }

    private fun trackOneWayCarsHistoryItemPick(historyLocation: AccountHistoryCarSearch, bundle: Bundle) {
        // Text is empty because a history pick involves no typed input. A missing pickup, or a
        // pickup without a location, gives empty type and id strings rather than skipping the
        // event.
        val pickUpSmartyData = SmartySearchData(text = "", locType = historyLocation.pickup?.location?.type.orEmpty(), locId = historyLocation.pickup?.location?.id.orEmpty(), isRecentSearch = true)
        val dropOffSmartyData = SmartySearchData(text = "", locType = historyLocation.dropoff?.location?.type.orEmpty(), locId = historyLocation.dropoff?.location?.id.orEmpty(), isRecentSearch = true)

        tracker.trackCarHistoryEvent(bundle, pickUpSmartyData, dropOffSmartyData, CarSearchType.ONEWAY.vestigoFormTypeKey)
    }

    private fun trackRoundTripCarsHistoryItemPick(historyLocation: AccountHistoryCarSearch, bundle: Bundle) {
        // The drop-off event object is set even when the location below falls back to the pick-up
        // one.
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", CARS_DROP_OFF_EVENT_OBJECT)

        // Falls back to the pick-up location when there is no drop-off location
        val location = historyLocation.dropoff?.location ?: historyLocation.pickup?.location
        // If both drop-off and pick-up locations are null, the event is still sent with empty type
        // and id.
        val smartySearchData = SmartySearchData(text = "", locType = location?.type.orEmpty(), locId = location?.id.orEmpty(), isRecentSearch = true)

        tracker.trackCarHistoryEvent(bundle, smartySearchData, CarSearchType.ROUNDTRIP.vestigoFormTypeKey)
    }

    /**
     * Reports a single field pick from the flights autocomplete list. A null textInput is sent as
     * an empty string, and itemIndex is passed through as the position, null included.
     */
    override fun trackFlightsItemPick(activityInfo: VestigoActivityInfo?, smartyLocation: SmartyResultBase, searchType: FlightSearchTab,
                                      isOrigin: Boolean, isNearbyAirportsIncluded: Boolean, textInput: String?, isCurrentLocation: Boolean, itemIndex: Int?) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.FLIGHTS)
        // Origin picks map to ORIGIN and destination picks to DESTINATION; see the companion
        // constants.
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", if (isOrigin) FLIGHTS_ORIGIN_EVENT_OBJECT else FLIGHTS_DESTINATION_EVENT_OBJECT)
        bundle.putString("VestigoIntent.EXTRA_VESTIGO_SEARCH_FORM_TYPE", searchType.vestigoKey)

        val smartyData = SmartySearchData(text = textInput ?: "", pos = itemIndex, locType = smartyLocation.locationType.orEmpty(), locId = smartyLocation.id.orEmpty(), includeNearby = isNearbyAirportsIncluded, isCurrentLocation = isCurrentLocation, isRecentSearch = false)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    /**
     * Only firstLeg is read, so later legs of a multi-leg history search never reach the tracker.
     * No event object is put in the bundle; the form type goes to the tracker as an argument
     * instead.
     */
    override fun trackFlightsHistoryItemPick(activityInfo: VestigoActivityInfo?, historyLocation: AccountHistoryFlightSearch, searchType: FlightSearchTab) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.FLIGHTS)

        // The conversion result is nullable; a null result turns into empty location type and id
        // below.
        val originSmartyInputData = smartyInputConversion.createVestigoFlightSmartyInputData(historyLocation.firstLeg.originAirportParams)
        val destinationSmartyInputData = smartyInputConversion.createVestigoFlightSmartyInputData(historyLocation.firstLeg.destinationAirportParams)

        // includeNearby is taken from the history leg itself, not from the form's current setting.
        val originSmartyData = SmartySearchData(text = "", locType = originSmartyInputData?.locationType.orEmpty(), locId = originSmartyInputData?.location.orEmpty(), includeNearby = historyLocation.firstLeg.origin.isNearbyAirports, isRecentSearch = true)
        val destSmartyData = SmartySearchData(text = "", locType = destinationSmartyInputData?.locationType.orEmpty(), locId = destinationSmartyInputData?.location.orEmpty(), includeNearby = historyLocation.firstLeg.destination.isNearbyAirports, isRecentSearch = true)

        tracker.trackFlightHistoryEvent(bundle, originSmartyData, destSmartyData, searchType.vestigoKey)
    }

    /**
     * Popular picks are always reported as destination picks, whatever field the user was on.
     */
    override fun trackFlightsPopularItemPick(activityInfo: VestigoActivityInfo?, airportCode: String?, isNearbyAirportsIncluded: Boolean, searchType: FlightSearchTab) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.FLIGHTS)
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", FLIGHTS_DESTINATION_EVENT_OBJECT)
        bundle.putString("VestigoIntent.EXTRA_VESTIGO_SEARCH_FORM_TYPE", searchType.vestigoKey)

        // The location type is fixed to the airport API key. A null airportCode is sent as an
        // empty id.
        val smartyData = SmartySearchData(text = "", locType = SmartyResultDeserializer.LocationType.AIRPORT.locationTypeApiKey.orEmpty(), locId = airportCode.orEmpty(), includeNearby = isNearbyAirportsIncluded, isPopular = true, isRecentSearch = false)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    /**
     * Same shape as trackFlightsItemPick but without a search form type or nearby-airports flag.
     */
    override fun trackCarsItemPick(activityInfo: VestigoActivityInfo?, isPickup: Boolean, smartyLocation: SmartyResultBase, textInput: String?, isCurrentLocation: Boolean, itemIndex: Int?) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.CARS)
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", if (isPickup) CARS_PICKUP_EVENT_OBJECT else CARS_DROP_OFF_EVENT_OBJECT)

        val smartyData = SmartySearchData(text = textInput ?: "", pos = itemIndex, locType = smartyLocation.locationType.orEmpty(), locId = smartyLocation.id.orEmpty(), isCurrentLocation = isCurrentLocation, isRecentSearch = false)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    /**
     * Around-me picks have no chosen result. They are reported with the location type "point", an
     * empty id and isCurrentLocation set to true.
     */
    override fun trackCarsAroundMePick(activityInfo: VestigoActivityInfo?, isPickup: Boolean) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.CARS)
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", if (isPickup) CARS_PICKUP_EVENT_OBJECT else CARS_DROP_OFF_EVENT_OBJECT)

        val smartyData = SmartySearchData(text = "", locType = "point", locId = "", isCurrentLocation = true, isRecentSearch = false)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    /**
     * Stays always use the destination event object, because there is only one location field.
     */
    override fun trackStaysItemPick(activityInfo: VestigoActivityInfo?, smartyLocation: SmartyResultBase, textInput: String?, itemIndex: Int?) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.HOTELS)
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", STAYS_EVENT_OBJECT)

        val smartyData = SmartySearchData(text = textInput ?: "", pos = itemIndex, locType = smartyLocation.locationType.orEmpty(), locId = smartyLocation.id.orEmpty(), isRecentSearch = false)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    /**
     * Mirrors trackCarsAroundMePick with the hotels component category and the stays event object.
     */
    override fun trackStaysAroundMePick(activityInfo: VestigoActivityInfo?) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.HOTELS)
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", STAYS_EVENT_OBJECT)

        val smartyData = SmartySearchData(text = "", locType = "point", locId = "", isCurrentLocation = true, isRecentSearch = false)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    /**
     * Popular stay locations arrive as search params rather than a smarty result, so they are
     * converted first. A null conversion gives empty type and id.
     */
    override fun trackStaysPopularItemPick(activityInfo: VestigoActivityInfo?, location: HotelSearchLocationParams) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.HOTELS)
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", STAYS_EVENT_OBJECT)

        val smartyInputData = smartyInputConversion.createVestigoStaySmartyInputData(location)
        val smartyData = SmartySearchData(text = "", locType = smartyInputData?.locationType.orEmpty(), locId = smartyInputData?.location.orEmpty(), isPopular = true, isRecentSearch = false)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    /**
     * Unlike the cars, flights and packages history picks, this one uses trackSmartyEvent with a
     * single location. Only isRecentSearch marks it as a history pick.
     */
    override fun trackStaysHistoryItemPick(activityInfo: VestigoActivityInfo?, historyLocation: AccountHistoryLocation) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.HOTELS)
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", STAYS_EVENT_OBJECT)

        val smartyData = SmartySearchData(text = "", locType = historyLocation.type.orEmpty(), locId = historyLocation.id.orEmpty(), isRecentSearch = true)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    override fun trackPackagesItemPick(activityInfo: VestigoActivityInfo?, isOrigin: Boolean, smartyLocation: SmartyResultBase, textInput: String?, isCurrentLocation: Boolean, itemIndex: Int?) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.PACKAGES)
        bundle.putSerializable("VestigoIntent.EXTRA_VESTIGO_EVENT_OBJECT", if (isOrigin) PACKAGES_ORIGIN_EVENT_OBJECT else PACKAGES_DESTINATION_EVENT_OBJECT)

        val smartyData = SmartySearchData(text = textInput ?: "", pos = itemIndex, locType = smartyLocation.locationType.orEmpty(), locId = smartyLocation.id.orEmpty(), isCurrentLocation = isCurrentLocation, isRecentSearch = false)
        tracker.trackSmartyEvent(bundle, smartyData)
    }

    /**
     * Sends origin and destination together through trackHistoryEvent, with neither an event
     * object nor a search form type.
     */
    override fun trackPackagesHistoryItemPick(activityInfo: VestigoActivityInfo?, historyLocation: ApiPackageSearchHistory) {
        val bundle = generateBundleWithActivityInfo(activityInfo, ComponentCategory.PACKAGES)

        val originSmartyInputData = smartyInputConversion.createVestigoPackageSmartyInputData(historyLocation.originParams)
        val destinationSmartyInputData = smartyInputConversion.createVestigoPackageSmartyInputData(historyLocation.destinationParams)

        val originSmartyData = SmartySearchData(text = "", locType = originSmartyInputData?.locationType.orEmpty(), locId = originSmartyInputData?.location.orEmpty(), isRecentSearch = true)
        val destSmartyData = SmartySearchData(text = "", locType = destinationSmartyInputData?.locationType.orEmpty(), locId = destinationSmartyInputData?.location.orEmpty(), isRecentSearch = true)

        tracker.trackHistoryEvent(bundle, originSmartyData, destSmartyData)
    }

    /**
     * Only two distinct values exist here, ORIGIN and DESTINATION, and the other constants alias
     * them in a chain. Changing STAYS_EVENT_OBJECT therefore also changes the car drop-off,
     * package destination and flight destination objects. Likewise, changing
     * CARS_PICKUP_EVENT_OBJECT changes the package and flight origin objects.
     */
    companion object {
        private val STAYS_EVENT_OBJECT = SearchFieldTrackingType.DESTINATION
        private val CARS_PICKUP_EVENT_OBJECT = SearchFieldTrackingType.ORIGIN
        private val CARS_DROP_OFF_EVENT_OBJECT = STAYS_EVENT_OBJECT
        private val PACKAGES_ORIGIN_EVENT_OBJECT = CARS_PICKUP_EVENT_OBJECT
        private val PACKAGES_DESTINATION_EVENT_OBJECT = CARS_DROP_OFF_EVENT_OBJECT
        private val FLIGHTS_ORIGIN_EVENT_OBJECT = PACKAGES_ORIGIN_EVENT_OBJECT
        private val FLIGHTS_DESTINATION_EVENT_OBJECT = PACKAGES_DESTINATION_EVENT_OBJECT
    }
}
