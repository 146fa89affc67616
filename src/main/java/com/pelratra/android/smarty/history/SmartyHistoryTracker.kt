/*
 * Turns a finished Smarty selection, or a single input event, into tracking calls on the
 * SearchHistoryTracker that Koin resolves. trackEvent reads every candidate payload from the
 * result Intent through SmartyResultUtils and then takes exactly one path: a recent flight, hotel,
 * car or package search, or else the plain selected item. Each recent-search path builds
 * SmartySearchData values flagged as recent searches from the stored locations. It passes them to
 * the matching tracker method and sends nothing when a required location is missing. The class
 * holds no state, so its methods can be called in any order.
 */
package com.pelratra.android.smarty.history

import android.content.Intent
import android.os.Bundle
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.account.history.model.AccountHistoryLocation
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.SmartySearchData
import com.pelratra.android.smarty.SmartyResultUtils
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory
import com.pelratra.android.streamingsearch.params.CarSearchType
import org.koin.java.KoinJavaComponent

class SmartyHistoryTracker {

    /**
     * Forwards the input event bundle unchanged; no result Intent is read here.
     */
    fun trackInputEvent(vestigoBundle: Bundle) {
        KoinJavaComponent.get<SearchHistoryTracker>(SearchHistoryTracker::class.java)
                .trackSmartyInputEvent(vestigoBundle)
    }

    /**
     * All payloads are read up front, even though at most one history value gets used. The popular
     * flags and the result item only matter when the Intent carries no search history.
     */
    fun trackEvent(textInput: String?, vestigoBundle: Bundle, resultIntent: Intent) {
        val resultBase = SmartyResultUtils.getSmartyItem(resultIntent)
        val hasPopularFlightDestinationItem = SmartyResultUtils.hasPopularFlightDestinationItem(resultIntent)
        val hasPopularHotelDestinationItem = SmartyResultUtils.hasPopularHotelDestinationItem(resultIntent)
        val flightSearchHistory = SmartyResultUtils.getFlightSearchHistory(resultIntent)
        val hotelSearchHistory = SmartyResultUtils.getHotelSearchHistory(resultIntent)
        val carSearchHistory = SmartyResultUtils.getCarSearchHistory(resultIntent)
        val packageSearchHistory = SmartyResultUtils.getPackageSearchHistory(resultIntent)

        // The null checks run in a fixed order, so an Intent holding several histories is tracked
        // once, by the first match: flight, then hotel, then car, then package. For example,
        // flight and hotel history together produce a single flight event.
        if (flightSearchHistory != null) {
            trackFlightSearchHistoryEvent(textInput, vestigoBundle, flightSearchHistory)
        } else if (hotelSearchHistory != null) {
            // Only the hotel history's location is used. A null location makes
            // trackSearchHistoryEvent return without sending anything, and the plain item branch
            // below is not reached.
            trackSearchHistoryEvent(textInput, vestigoBundle, hotelSearchHistory.location)
        } else if (carSearchHistory != null) {
            trackCarSearchHistoryEvent(textInput, vestigoBundle, carSearchHistory)
        } else if (packageSearchHistory != null) {
            trackPackageSearchHistoryEvent(textInput, vestigoBundle, packageSearchHistory)
        } else {
            // The item counts as popular if either popular flag is set; for example, flight false
            // and hotel true gives true.
            val isPopularResult = hasPopularFlightDestinationItem || hasPopularHotelDestinationItem
            val resultId = resultBase?.id

            // orEmpty turns nullable text and ids into empty strings, and comparing with true
            // turns a null nearby-airports flag into false, so none of these fields is null.
            val data = SmartySearchData(
                    text = textInput.orEmpty(),
                    pos = SmartyResultUtils.getSmartyItemIndex(resultIntent),
                    locType = resultBase?.locationType.orEmpty(),
                    locId = resultId.orEmpty(),
                    includeNearby = SmartyResultUtils.getIncludeNearbyAirports(resultIntent) == true,
                    isExplore = SmartyResultUtils.isExplore(resultIntent),
                    isPopular = isPopularResult,
                    isCurrentLocation = SmartyResultUtils.isCurrentLocation(resultIntent)
            )

            trackEvent(vestigoBundle, data)
        }
    }

    /**
     * Used for hotel history; without a location no event is sent.
     */
    private fun trackSearchHistoryEvent(textInput: String?, vestigoBundle: Bundle, location: AccountHistoryLocation?) {
        if (location != null) {
            trackEvent(vestigoBundle, SmartySearchData(
                    text = textInput.orEmpty(),
                    locType = location.type.orEmpty(),
                    locId = location.id.orEmpty(),
                    isRecentSearch = true
            ))
        }
    }

    /**
     * Needs both the origin and the destination of the first leg; if either is null nothing is
     * tracked. Later legs are never read.
     */
    private fun trackFlightSearchHistoryEvent(textInput: String?, vestigoBundle: Bundle, flightSearchHistory: AccountHistoryFlightSearch) {
        val fromAirport = flightSearchHistory.firstLeg.origin
        val toAirport = flightSearchHistory.firstLeg.destination

        if (fromAirport != null && toAirport != null) {
            // Each airport supplies its own nearby-airports flag, so origin and destination may
            // differ.
            val fromAirportData = SmartySearchData(
                    text = textInput.orEmpty(),
                    locType = fromAirport.type.orEmpty(),
                    locId = fromAirport.id.orEmpty(),
                    includeNearby = fromAirport.isNearbyAirports,
                    isRecentSearch = true
            )

            val toAirportData = SmartySearchData(
                    text = textInput.orEmpty(),
                    locType = toAirport.type.orEmpty(),
                    locId = toAirport.id.orEmpty(),
                    includeNearby = toAirport.isNearbyAirports,
                    isRecentSearch = true
            )

            // Both airports go out in one call, together with the googleAnalyticsKey of the
            // history's page type.
            val searchHistoryTracker = KoinJavaComponent.get<SearchHistoryTracker>(SearchHistoryTracker::class.java)
            searchHistoryTracker.trackFlightHistoryEvent(
                    vestigoBundle,
                    fromAirportData,
                    toAirportData,
                    flightSearchHistory.searchParamsPageType.googleAnalyticsKey
            )
        }
    }

    private fun trackCarSearchHistoryEvent(textInput: String?, vestigoBundle: Bundle, carSearchHistory: AccountHistoryCarSearch) {
        // Anything not one-way is treated as a round trip. The two branches call different
        // trackCarHistoryEvent overloads, one with a single location and one with two.
        if (!carSearchHistory.isOneWay) {
            trackRoundTripCarSearchHistory(carSearchHistory, textInput, vestigoBundle)
        } else {
            trackOneWayCarSearchHistory(carSearchHistory, textInput, vestigoBundle)
        }
    }

    /**
     * Round trips track only the drop-off location, and the pickup is not read. A null drop-off
     * location sends nothing.
     */
    private fun trackRoundTripCarSearchHistory(carSearchHistory: AccountHistoryCarSearch, textInput: String?, vestigoBundle: Bundle) {
        val destinationLocation = carSearchHistory.dropoff.location

        if (destinationLocation != null) {
            val destinationLocationData = SmartySearchData(
                    text = textInput.orEmpty(),
                    locType = destinationLocation.type.orEmpty(),
                    locId = destinationLocation.id.orEmpty(),
                    isRecentSearch = true
            )

            val searchHistoryTracker = KoinJavaComponent.get<SearchHistoryTracker>(SearchHistoryTracker::class.java)
            searchHistoryTracker.trackCarHistoryEvent(
                    vestigoBundle,
                    destinationLocationData,
                    CarSearchType.ROUNDTRIP.googleAnalyticsKey
            )
        }
    }

    /**
     * One-way trips need both the pickup and the drop-off location; if either is null nothing is
     * tracked.
     */
    private fun trackOneWayCarSearchHistory(carSearchHistory: AccountHistoryCarSearch, textInput: String?, vestigoBundle: Bundle) {
        val pickupLocation = carSearchHistory.pickup.location
        val dropoffLocation = carSearchHistory.dropoff.location

        if (pickupLocation != null && dropoffLocation != null) {
            val pickupLocationData = SmartySearchData(
                    text = textInput.orEmpty(),
                    locType = pickupLocation.type.orEmpty(),
                    locId = pickupLocation.id.orEmpty(),
                    isRecentSearch = true
            )

            val dropoffLocationData = SmartySearchData(
                    text = textInput.orEmpty(),
                    locType = dropoffLocation.type.orEmpty(),
                    locId = dropoffLocation.id.orEmpty(),
                    isRecentSearch = true
            )

            val searchHistoryTracker = KoinJavaComponent.get<SearchHistoryTracker>(SearchHistoryTracker::class.java)
            searchHistoryTracker.trackCarHistoryEvent(
                    vestigoBundle,
                    pickupLocationData,
                    dropoffLocationData,
                    CarSearchType.ONEWAY.googleAnalyticsKey
            )
        }
    }

    /**
     * The location type is mapped by enum name: destinationType's name must match a
     * SmartyResultDeserializer.LocationType constant, or valueOf throws IllegalArgumentException.
     * That constant's locationTypeApiKey is what gets sent.
     */
    private fun trackPackageSearchHistoryEvent(textInput: String?, vestigoBundle: Bundle, packageSearchHistory: ApiPackageSearchHistory) {
        val packageSearchOrigin = packageSearchHistory.originParams

        val packageSearchOriginData = SmartySearchData(
                text = textInput.orEmpty(),
                locType = SmartyResultDeserializer.LocationType.valueOf(packageSearchOrigin.destinationType.name).locationTypeApiKey,
                locId = packageSearchOrigin.destinationId.orEmpty(),
                includeNearby = packageSearchOrigin.isIncludeNearbyAirports,
                isRecentSearch = true
        )

        val packageSearchDestination = packageSearchHistory.destinationParams

        // Only the origin sets includeNearby; the destination leaves it at the SmartySearchData
        // default.
        val packageSearchDestinationData = SmartySearchData(
                text = textInput.orEmpty(),
                locType = SmartyResultDeserializer.LocationType.valueOf(packageSearchDestination.destinationType.name).locationTypeApiKey,
                locId = packageSearchDestination.destinationId.orEmpty(),
                isRecentSearch = true
        )

        // Packages go through the generic trackHistoryEvent rather than a flight or car method.
        KoinJavaComponent.get<SearchHistoryTracker>(SearchHistoryTracker::class.java)
                .trackHistoryEvent(
                        vestigoBundle,
                        packageSearchOriginData,
                        packageSearchDestinationData
                )
    }

    /**
     * Shared by the plain item path and the hotel history path; like the other methods, it
     * resolves the tracker from Koin on every call.
     */
    private fun trackEvent(vestigoBundle: Bundle, smartyItemData: SmartySearchData) {
        KoinJavaComponent.get<SearchHistoryTracker>(SearchHistoryTracker::class.java)
                .trackSmartyEvent(vestigoBundle, smartyItemData)
    }
}
