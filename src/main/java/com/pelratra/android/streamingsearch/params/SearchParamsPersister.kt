/*
 * Turns car, flight, package and hotel search submissions into hotel location, dates and pinned
 * stay id, and writes them to SearchParamsStore. Every write uses the single SUBMITTED_REQUEST
 * source. Non-hotel paths go through saveParamsToStorage, which fills in a missing or same-day
 * check-out before saving. The hotel path writes its fields directly, with occupancy, property
 * types and a timestamp. Each successful path ends by clearing the hotels live store, and on the
 * Momondo flavor some paths also save interstitial parameters.
 */
package com.pelratra.android.streamingsearch.params

import android.content.Context
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil
import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest
import com.pelratra.android.streamingsearch.results.list.common.branded.InterstitialManager
import java.time.LocalDate

class SearchParamsPersister(
    private val vestigoComponentIdUtil: ComponentIdUtil,
    private val buildConfigHelper: FlavorChecker,
    private val appConfig: AppConfig) : SearchRequestListener {

    companion object {
        /**
         * Shared by every save and clear call below, so all submissions overwrite the same stored
         * slot.
         */
        private val STORAGE_TYPE = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST

        /**
         * A round-trip flight has two legs; the second leg's departure date becomes the hotel
         * check-out.
         */
        private const val RETURN_LEG = 1
        private const val ROUND_TRIP_LEGS = 2
    }

    private fun saveParamsToStorage(
        context: Context,
        paramsFrom: HotelSearchLocationParams? = null,
        checkInDate: LocalDate? = null,
        checkOutDate: LocalDate? = null,
        hotelId: String? = null) {

        SearchParamsStore.saveHotelLocation(context, STORAGE_TYPE, paramsFrom)
        SearchParamsStore.saveHotelCheckinDate(context, STORAGE_TYPE, checkInDate)
        // Check-out is validated before saving, so a non-null date is written even when check-in
        // is null.
        SearchParamsStore.saveHotelCheckoutDate(context, STORAGE_TYPE, validateCheckoutDate(checkInDate, checkOutDate, paramsFrom))
        SearchParamsStore.saveStaysPinnedStayId(context, STORAGE_TYPE, hotelId)
        SearchParamsStore.clearHotelsLiveStore(context)
    }

    private fun validateCheckoutDate(
        checkInDate: LocalDate?,
        checkOutDate: LocalDate?,
        params: HotelSearchLocationParams?): LocalDate {

        // Example: check-in 10 June with check-out null or also 10 June gives the policy's default
        // check-out from 10 June. If check-in is null too, the base is the earliest date allowed
        // for these params. Any other check-out is returned unchanged.
        return if (checkOutDate == null || checkOutDate == checkInDate) {
            HotelDatePolicy.getDefaultCheckoutDate(checkInDate ?: HotelDatePolicy.getEarliestDateAllowed(params))
        } else checkOutDate
    }

    override fun invalidateComponentId() {
        // Only the HOTELS component category is invalidated.
        vestigoComponentIdUtil.invalidateComponentId(ComponentCategory.HOTELS)
    }

    override fun onCarsRequestSubmitted(context: Context, streamingCarSearchRequest: StreamingCarSearchRequest) {
        val paramsFrom = HotelSearchLocationParams.HotelSearchLocationParamsBuilder().setFrom(streamingCarSearchRequest.pickupLocation).build()
        // Pick-up and drop-off dates map to check-in and check-out, and no pinned stay id is
        // passed, so null is saved for it.
        saveParamsToStorage(context, paramsFrom, streamingCarSearchRequest.pickupDate, streamingCarSearchRequest.dropoffDate)
    }

    override fun onFlightsRequestSubmitted(context: Context, streamingFlightSearchRequest: StreamingFlightSearchRequest) {
        var request: StreamingFlightSearchRequest? = streamingFlightSearchRequest

        if (request?.tripType == StreamingFlightSearchRequest.TripType.MULTICITY) {
            // Clearing the reference makes the apply block skip, so a multi-city search saves
            // nothing and does not clear the live store.
            request = null
        }

        request?.apply {
            val paramsTo = HotelSearchLocationParams.HotelSearchLocationParamsBuilder().setFrom(legs[0].destination).build()
            val checkin = legs[0].departureDate
            // Example: a two-leg trip uses leg 1's departure as check-out; a one-leg trip, or any
            // other leg count, uses the default check-out derived from leg 0's departure.
            val checkout = if (legs.size == ROUND_TRIP_LEGS) legs[RETURN_LEG].departureDate else HotelDatePolicy.getDefaultCheckoutDate(checkin)

            saveParamsToStorage(context, paramsTo, checkin, checkout)

            // The interstitial gets the same destination params that were just stored, and only on
            // the Momondo flavor.
            if (buildConfigHelper.isMomondo) {
                InterstitialManager.saveHotelInterstitialParameters(context, paramsTo)
            }
        }
    }

    override fun onPackagesRequestSubmitted(context: Context, streamingPackageSearchRequest: StreamingPackageSearchRequest) {
        val shouldUpdatePinnedStayId = appConfig.Feature_Stays_Search_Land_On_SRP()
        val paramsFrom = HotelSearchLocationParams.HotelSearchLocationParamsBuilder().setFrom(streamingPackageSearchRequest.destination, !shouldUpdatePinnedStayId).build()
        // With the feature on, the destination's hotel id is saved as the pinned stay and the
        // builder receives false; with it off, takeIf yields null and the builder receives true.
        val pinnedStayId = streamingPackageSearchRequest.destination.hotelId.takeIf { shouldUpdatePinnedStayId }
        saveParamsToStorage(context, paramsFrom, streamingPackageSearchRequest.referenceStartDate, streamingPackageSearchRequest.referenceEndDate, pinnedStayId)
    }

    override fun persistHotelRequest(
        context: Context,
        hotelSearchRequest: HotelSearchRequest,
        isCurrentLocationSearch: Boolean,
        propertyTypes: List<StaysPropertyType>?) {

        // Current-location searches store a null location instead of the request's location.
        val params: HotelSearchLocationParams? = if (isCurrentLocationSearch) null else hotelSearchRequest.location
        val dates: HotelSearchRequestDates = hotelSearchRequest.dates
        val occupancy = hotelSearchRequest.ptc
        val hotelId: String? = hotelSearchRequest.pinnedResultId
        SearchParamsStore.saveHotelLocation(context, STORAGE_TYPE, params)
        SearchParamsStore.saveHotelCheckinDate(context, STORAGE_TYPE, dates.checkIn)
        // Unlike the other submissions, check-out is saved as given, with no default applied when
        // it equals check-in.
        SearchParamsStore.saveHotelCheckoutDate(context, STORAGE_TYPE, dates.checkOut)
        SearchParamsStore.saveHotelAdults(context, STORAGE_TYPE, occupancy.adultCount)
        SearchParamsStore.saveHotelChildren(context, STORAGE_TYPE, occupancy.childCount)
        SearchParamsStore.saveHotelNumRooms(context, STORAGE_TYPE, occupancy.roomCount)
        SearchParamsStore.saveHotelChildAges(context, STORAGE_TYPE, occupancy.childAges)
        SearchParamsStore.saveStaysPropertyTypes(context, STORAGE_TYPE, propertyTypes)
        SearchParamsStore.saveStaysPinnedStayId(context, STORAGE_TYPE, hotelId)
        SearchParamsStore.clearHotelsLiveStore(context)
        // Only hotel submissions record the latest search timestamp, and they do so after the live
        // store is cleared.
        SearchParamsStore.saveLatestSearchTimestamp(context)

        if (buildConfigHelper.isMomondo) {
            // The interstitial receives the request's location even for a current-location search,
            // where null was stored above.
            InterstitialManager.saveHotelInterstitialParameters(context, hotelSearchRequest.location)
        }
    }

}
