/*
 * ScheduleState variant that carries a nullable Throwable as its error.
 */
package com.pelratra.android.newflighttracker.schedule

data class ClosestAirportError(val error: Throwable?) : ScheduleState()
