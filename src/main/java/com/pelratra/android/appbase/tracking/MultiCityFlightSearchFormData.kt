/*
 * Holds a nullable list of legs and the passenger counts keyed by PassengerType.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable

data class MultiCityFlightSearchFormData(
    val legs: List<MultiCityFlightSearchFormDataLeg>?,
    val ptc: Map<PassengerType, Int>?
): Serializable
