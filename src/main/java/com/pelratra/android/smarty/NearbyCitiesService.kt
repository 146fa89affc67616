/*
 * Declares an Rx Single lookup of nearby cities for a non-null latitude and longitude.
 */
package com.pelratra.android.smarty

import com.pelratra.android.smarty.model.NearbyCity
import io.reactivex.rxjava3.core.Single

interface NearbyCitiesService {
    fun listNearbyCities(
            latitude: Double,
            longitude: Double
    ): Single<List<NearbyCity>>

}
