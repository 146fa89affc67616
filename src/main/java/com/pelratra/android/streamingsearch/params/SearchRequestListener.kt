/*
 * A callback contract fired when a hotel, flight, car or package search is submitted, each
 * receiving a Context and the submitted request. It also includes a hook to invalidate a component
 * id.
 */
package com.pelratra.android.streamingsearch.params

import android.content.Context
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest

interface SearchRequestListener {

    fun invalidateComponentId()
    /**
     * The property types default to null, so callers that don't pass property types get null.
     */
    fun persistHotelRequest(context: Context, hotelSearchRequest: HotelSearchRequest, isCurrentLocationSearch: Boolean, propertyTypes: List<StaysPropertyType>? = null)
    fun onFlightsRequestSubmitted(context: Context, streamingFlightSearchRequest: StreamingFlightSearchRequest)
    fun onCarsRequestSubmitted(context: Context, streamingCarSearchRequest: StreamingCarSearchRequest)
    fun onPackagesRequestSubmitted(context: Context, streamingPackageSearchRequest: StreamingPackageSearchRequest)

}
