/*
 * Base for stateful price update jobs whose state manager is the PriceAlertJobStateHolder fetched
 * from Koin on each call to getStateManager.
 */
package com.pelratra.android.trips.network.job

import com.pelratra.android.core.jobs.stateful.StatefulJob
import com.pelratra.android.pricealerts.PriceAlertJobStateHolder
import org.koin.java.KoinJavaComponent

abstract class StatefulPriceUpdateJob : StatefulJob<WatchlistPriceUpdateState>() {

    override fun getStateManager(): PriceAlertJobStateHolder {
        return KoinJavaComponent.get<PriceAlertJobStateHolder>(PriceAlertJobStateHolder::class.java)
    }

}
