/*
 * Declares one contract for hotel search. It starts a search that yields a stream of
 * HotelSearchState values, and it watches or unwatches single hotels and whole searches. It also
 * folds price alerts into a PriceAlertsResult and sets similar results when a search has no or few
 * hits. Watch, unwatch and price-alert calls take the current search or request as a Maybe, so an
 * absent search is a legal input. Each watch call answers with one HotelSearchWatchResult.
 */
package com.pelratra.android.hotels.collation

import androidx.lifecycle.LiveData
import com.pelratra.android.hotels.search.controller.HotelSearchWatchResult
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.iris.v1.hotels.model.request.IrisHotelRequestAdapter
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface HotelSearchController {

    fun stopWatchingHotel(searchMaybe: Maybe<HotelSearchState>, hotelId: String): Single<HotelSearchWatchResult>

    /**
     * This overload and the trip overload below both take a String first. A call whose second
     * argument is a String binds here, and one with an Int binds to the trip variant.
     */
    fun stopWatchingHotel(searchId: String, hotelId: String): Single<HotelSearchWatchResult>

    fun stopWatchingHotel(tripId: String, tripEventId: Int): Single<HotelSearchWatchResult>

    fun watchHotel(searchMaybe: Maybe<HotelSearchState>, hotelId: String): Single<HotelSearchWatchResult>

    fun watchHotel(searchMaybe: Maybe<HotelSearchState>, hotelId: String, tripId: String, tripName: String): Single<HotelSearchWatchResult>

    fun watchSearch(searchMaybe: Maybe<HotelSearchState>): Single<HotelSearchWatchResult>

    fun stopWatchingSearch(searchMaybe: Maybe<HotelSearchState>): Single<HotelSearchWatchResult>

    /**
     * oldSearch and hotelSearchLiveData have no defaults, so a call that skips the earlier
     * defaulted parameters must pass these two by name.
     */
    fun runSearch(
        request: IrisHotelRequestAdapter? = null,
        refreshMode: RefreshMode = RefreshMode.NO_REFRESH,
        isFiltersTransferNeeded: Boolean = false,
        oldSearch: HotelSearchState?,
        hotelSearchLiveData: LiveData<HotelSearchState>
    ): Observable<HotelSearchState>

    fun handlePriceAlertsUpdate(requestMaybe: Maybe<HotelSearchRequest>, priceAlerts: List<PriceAlert>): Maybe<PriceAlertsResult>

    fun setNoOrLowResultsSimilarResultsIfNeeded(currentSearchData: HotelSearchState): Maybe<HotelSearchState>

}
