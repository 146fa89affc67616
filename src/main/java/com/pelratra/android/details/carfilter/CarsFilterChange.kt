/*
 * Carries one car filter transition: filter data before and after, the search id, login state and
 * request, all nullable except login.
 */
package com.pelratra.android.details.carfilter

import com.pelratra.android.streamingsearch.model.car.CarFilterData
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest

data class CarFilterChange (
    val previousState: CarFilterData?,
    val newState: CarFilterData?,
    val searchId: String?,
    val isLoggedIn: Boolean,
    val request: StreamingCarSearchRequest?
)
