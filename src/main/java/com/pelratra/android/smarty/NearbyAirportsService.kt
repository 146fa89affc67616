/*
 * Declares an Rx Single lookup of nearby airports for a possibly null latitude and longitude.
 */
package com.pelratra.android.smarty

import com.pelratra.android.smarty.model.NearbyAirport
import io.reactivex.rxjava3.core.Single

interface NearbyAirportsService {
    fun listNearbyAirports(
            latitude: Double?,
            longitude: Double?,
            isMetroCodesIgnored: Boolean
    ): Single<List<NearbyAirport>>

}
