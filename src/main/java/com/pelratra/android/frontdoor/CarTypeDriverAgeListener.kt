/*
 * Receives updated car class type lists and a nullable driver age.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.serverproperties.CarClassType

internal interface CarTypeDriverAgeListener {
    fun onCarTypesUpdated(carTypes: List<CarClassType>)
    fun onDriverAgeUpdated(driverAge: Int?)
}
