/*
 * Sealed root of the schedule states, so a when over its subclasses can be exhaustive.
 */
package com.pelratra.android.newflighttracker.schedule

sealed class ScheduleState
