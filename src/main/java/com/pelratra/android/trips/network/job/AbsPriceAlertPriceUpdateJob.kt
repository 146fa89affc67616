/*
 * Gives price alert update jobs a common base on the stateful job type with PriceUpdateState,
 * looking up SaveForLaterApi through Koin on every access.
 */
package com.pelratra.android.trips.network.job

import com.pelratra.android.core.jobs.stateful.StatefulBackgroundJob
import com.pelratra.android.trips.network.SaveForLaterApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class AbsPriceAlertPriceUpdateJob(jobId: Int) : StatefulBackgroundJob<PriceUpdateState>(jobId), KoinComponent {

    val retrofitService: SaveForLaterApi get() = get()

}
