/*
 * Combines the passenger and bag filter statuses for the same host: capacity counts as active, or
 * visible, when either part is.
 */
package com.pelratra.android.streamingsearch.results.filters.car.capacity

import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost

class CarCapacityFilterStatus(host: CarFiltersHost) {

    private val passengersFilterHelper = PassengersFilterStatus(host)
    private val bagsFilterHelper = BagsFilterStatus(host)

    fun isActive(): Boolean {
        return passengersFilterHelper.isActive() || bagsFilterHelper.isActive()
    }

    fun isVisible(): Boolean {
        return passengersFilterHelper.isVisible() || bagsFilterHelper.isVisible()
    }
}
