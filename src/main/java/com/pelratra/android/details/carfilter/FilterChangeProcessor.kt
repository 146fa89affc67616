/*
 * Callback contract for receiving stays, cars and flights filter changes.
 */
package com.pelratra.android.details.carfilter

interface FilterChangeProcessor {

    fun processStaysFilterChange(change: StaysFilterChange)

    fun processCarsFilterChange(change: CarFilterChange)

    fun processFlightsFilterChange(change: FlightsFilterChange)
}
