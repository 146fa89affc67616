/*
 * Handles a failed hotel search by logging its search id as crash-report context and then
 * reporting the throwable.
 */
package com.pelratra.android.search.hotels.job

import android.content.Context
import android.util.Pair
import com.pelratra.android.core.jobs.stateful.JobResult
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder

internal class HotelSearchErrorJob(val searchId: String, t: Throwable): SearchErrorJob(t) {

    override fun handle(applicationContext: Context, currentSearches: Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>?): JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> {
        CrashReporter.crashlyticsLogExtra("NewHotelsArchitectureHotelSearchController", "Search Id: $searchId")
        CrashReporter.crashlytics(cause)
        // The result carries no builder pair, and the incoming currentSearches is never read.
        return JobResult.builder<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>>().build()
    }
}
