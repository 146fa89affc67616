/*
 * Singleton ScheduleState that carries no data.
 */
package com.pelratra.android.newflighttracker.schedule

object Idle : ScheduleState()
