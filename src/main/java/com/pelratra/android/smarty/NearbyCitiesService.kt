package com.pelratra.android.smarty

import com.pelratra.android.smarty.model.NearbyCity
import j.b.m.b.b0

interface NearbyCitiesService {
    /**
     * Both coordinates are non-null, so callers need a resolved location first.
     */
    fun listNearbyCities(
            latitude: Double,
            longitude: Double
    ): b0<List<NearbyCity>>

}
