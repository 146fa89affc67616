/*
 * Declares access to device location: whether it is enabled, requests to refresh it, and reactive
 * streams of a quick fix or its coordinate pair.
 */
package com.pelratra.android.core.location

import android.location.Location
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface LocationProvider {

    fun isLocationEnabled(): Boolean

    fun refreshLocation()

    fun refreshLocationIfJustEnabled()

    val fastLocation: Maybe<Location>

    val fastLocationCoordinates: Maybe<Pair<Double, Double>>

    val fastLocationCoordinatesSingle: Single<Pair<Double, Double>>

}
