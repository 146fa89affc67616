package com.pelratra.android.hotels.collation

import androidx.lifecycle.LiveData
import com.pelratra.android.hotels.search.controller.HotelSearchWatchResult
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.iris.v1.hotels.model.request.IrisHotelRequestAdapter
import j.b.m.b.b0
import j.b.m.b.l_2
import j.b.m.b.s

interface HotelSearchController {

    /**
     * stopWatchingHotel has three overloads; the (String, String) and (String, Int) ones are told
     * apart only by the type of the second argument.
     */
    fun stopWatchingHotel(searchMaybe: l_2<HotelSearchState>, hotelId: String): b0<HotelSearchWatchResult>

    fun stopWatchingHotel(searchId: String, hotelId: String): b0<HotelSearchWatchResult>

    fun stopWatchingHotel(tripId: String, tripEventId: Int): b0<HotelSearchWatchResult>

    fun watchHotel(searchMaybe: l_2<HotelSearchState>, hotelId: String): b0<HotelSearchWatchResult>

    /**
     * Unlike the other watchHotel overload, this one also carries a trip id and trip name.
     */
    fun watchHotel(searchMaybe: l_2<HotelSearchState>, hotelId: String, tripId: String, tripName: String): b0<HotelSearchWatchResult>

    fun watchSearch(searchMaybe: l_2<HotelSearchState>): b0<HotelSearchWatchResult>

    fun stopWatchingSearch(searchMaybe: l_2<HotelSearchState>): b0<HotelSearchWatchResult>

    /**
     * currentSearchData and liveData have no defaults, so a call that skips the earlier defaulted
     * parameters must pass these two by name.
     */
    fun runSearch(
        request: IrisHotelRequestAdapter? = null,
        refreshMode: RefreshMode = RefreshMode.NO_REFRESH,
        isFiltersTransferNeeded: Boolean = false,
        currentSearchData: HotelSearchState,
        liveData: LiveData<HotelSearchState>
    ): s<HotelSearchState>

    fun handlePriceAlertsUpdate(requestMaybe: l_2<HotelSearchRequest>, priceAlerts: List<PriceAlert>): l_2<PriceAlertsResult>

    fun setNoOrLowResultsSimilarResultsIfNeeded(currentSearchData: HotelSearchState): l_2<HotelSearchState>

}
