package com.pelratra.android.smarty

import com.pelratra.android.smarty.model.NearbyAirport
import j.b.m.b.b0

interface NearbyAirportsService {
    /**
     * Both coordinates may be null here, unlike listNearbyCities, which requires them.
     */
    fun listNearbyAirports(
            latitude: Double?,
            longitude: Double?,
            isMetroCodesIgnored: Boolean
    ): b0<List<NearbyAirport>>

}
