/*
 * Contract for recording which location a user picked in the cars, flights, packages and stays
 * search forms. Picks are split by source: around-me, history entries, typed search (smarty)
 * results and popular items. Callers build activity info with generateActivityInfo and pass it,
 * possibly null, as the first argument of every track method.
 */
package com.pelratra.android.frontdoor.commands

import android.content.Context
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.account.history.model.AccountHistoryLocation
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory
import com.pelratra.android.streamingsearch.params.FlightSearchTab

interface SearchFormTracker {

    /**
     * May return null, and every track method accepts a null activity info.
     */
    fun generateActivityInfo(context: Context): VestigoActivityInfo?

    fun trackCarsAroundMePick(activityInfo: VestigoActivityInfo?, isPickup: Boolean)
    fun trackCarsHistoryItemPick(activityInfo: VestigoActivityInfo?, historyLocation: AccountHistoryCarSearch)
    /**
     * Takes the typed text and the result's position, each nullable, alongside the picked smarty
     * result.
     */
    fun trackCarsItemPick(activityInfo: VestigoActivityInfo?, isPickup: Boolean, smartyLocation: SmartyResultBase, textInput: String?, isCurrentLocation: Boolean, itemIndex: Int?)

    fun trackFlightsHistoryItemPick(activityInfo: VestigoActivityInfo?, historyLocation: AccountHistoryFlightSearch, searchType: FlightSearchTab)
    /**
     * Unlike the cars variant, this also records the active flight tab and whether nearby airports
     * are included.
     */
    fun trackFlightsItemPick(activityInfo: VestigoActivityInfo?, smartyLocation: SmartyResultBase, searchType: FlightSearchTab, isOrigin: Boolean, isNearbyAirportsIncluded: Boolean, textInput: String?, isCurrentLocation: Boolean, itemIndex: Int?)
    /**
     * Popular picks pass only an airport code, which may be null.
     */
    fun trackFlightsPopularItemPick(activityInfo: VestigoActivityInfo?, airportCode: String?, isNearbyAirportsIncluded: Boolean, searchType: FlightSearchTab)

    fun trackPackagesHistoryItemPick(activityInfo: VestigoActivityInfo?, historyLocation: ApiPackageSearchHistory)
    fun trackPackagesItemPick(activityInfo: VestigoActivityInfo?, isOrigin: Boolean, smartyLocation: SmartyResultBase, textInput: String?, isCurrentLocation: Boolean, itemIndex: Int?)

    fun trackStaysAroundMePick(activityInfo: VestigoActivityInfo?)
    fun trackStaysHistoryItemPick(activityInfo: VestigoActivityInfo?, historyLocation: AccountHistoryLocation)
    fun trackStaysItemPick(activityInfo: VestigoActivityInfo?, smartyLocation: SmartyResultBase, textInput: String?, itemIndex: Int?)
    fun trackStaysPopularItemPick(activityInfo: VestigoActivityInfo?, location: HotelSearchLocationParams)
}
