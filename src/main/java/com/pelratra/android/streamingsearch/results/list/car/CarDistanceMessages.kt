/*
 * Builds the distance line shown for a car result's pickup location. getDistanceMessage picks one
 * measure according to the search kind: distance to the searched address, to the airport, or to
 * the city centre. Airport searches go through getAirportDistanceMessage, which chooses wording by
 * location type and can yield no message. Both public methods require the context to resolve to
 * StreamingCarSearchResultsActivity, which formats the raw miles or kilometres.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.streamingsearch.model.car.CarAgencyLocation.LocationType
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.swoodoo.R

internal object CarDistanceMessages {

    /**
     * In-terminal and check-for-details locations get null, so no distance text is shown. The
     * three shuttle types get the shuttle wording, and every other type gets the plain airport
     * wording.
     */
    private fun getAirportDistanceMessage(context: Context, locationType: LocationType, formattedDistance: String): String? {
        when (locationType) {
            LocationType.IN_TERMINAL, LocationType.CHECK_FOR_DETAILS -> return null
            LocationType.SHUTTLE, LocationType.AIRPORT_SHUTTLE, LocationType.OFF_AIRPORT_SHUTTLE -> return context.getString(R.string.CAR_SEARCH_RESULT_DISTANCE_VIA_SHUTTLE, formattedDistance)
            else -> return context.getString(R.string.CAR_SEARCH_RESULT_DISTANCE_AIRPORT, formattedDistance)
        }
    }

    @JvmStatic
    fun getDistanceFromUserMessage(context: Context, result: CarSearchResult): String {
        // The !! throws if the context does not resolve to the car results activity.
        val activity = ContextUtils.castContextTo(context, StreamingCarSearchResultsActivity::class.java)!!
        val agency = result.getAgency()
        val location = agency.getPickupLocation()
        val formattedDistance = activity.getFormattedDistance(location.getMilesOrKmToUser())
        return activity.getString(R.string.CAR_SEARCH_RESULT_DISTANCE_FROM_USER, formattedDistance)
    }

    @JvmStatic
    fun getDistanceMessage(context: Context, request: StreamingCarSearchRequest, result: CarSearchResult): String? {
        val activity = ContextUtils.castContextTo(context, StreamingCarSearchResultsActivity::class.java)!!
        val agency = result.getAgency()
        val location = agency.getPickupLocation()
        // Address search is tested before airport search, so a request for which both return true
        // gets the address message.
        if (request.isAddressSearch()) {
            return activity.getString(R.string.CAR_SEARCH_RESULT_DISTANCE_ADDRESS, activity.getFormattedDistance(location.getMilesOrKmToSearchLocation()))
        } else if (request.isAirportSearch()) {
            val formattedDistance = activity.getFormattedDistance(location.getMilesOrKmToSearchLocation())
            // Can return null, which is why getDistanceMessage is nullable.
            return getAirportDistanceMessage(activity, location.getLocationType(), formattedDistance)
        } else {
            // Any search that is neither address nor airport is measured from the city centre.
            return activity.getString(R.string.CAR_SEARCH_RESULT_DISTANCE_CITY_CENTER, activity.getFormattedDistance(location.getMilesOrKmToCityCenter()))
        }
    }
}
