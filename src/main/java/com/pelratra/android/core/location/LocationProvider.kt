package com.pelratra.android.core.location

import android.location.Location
import j.b.m.b.b0
import j.b.m.b.l_2

interface LocationProvider {

    fun isLocationEnabled(): Boolean

    fun refreshLocation()

    fun refreshLocationIfJustEnabled()

    val fastLocation: l_2<Location>

    val fastLocationCoordinates: l_2<Pair<Double, Double>>

    val fastLocationCoordinatesSingle: b0<Pair<Double, Double>>

}
