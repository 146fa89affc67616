/*
 * ScheduleState variant carrying a NearbyAirport that may be null.
 */
package com.pelratra.android.newflighttracker.schedule

import com.pelratra.android.smarty.model.NearbyAirport

data class ClosestAirportResult(val airport: NearbyAirport?) : ScheduleState()
