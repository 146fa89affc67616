/*
 * Declares a Koin module for the approver and travel-policy screens. Its view models, data source
 * and tracker get their constructor arguments by type through get(), so each of those types must
 * be registered in some loaded module.
 */
package com.pelratra.android.di

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.k4b.ApproverListViewModel
import com.pelratra.android.k4b.RequestApprovalViewModel
import com.pelratra.android.k4b.service.TripApproverDataSource
import com.pelratra.android.k4b.service.TripApproverNetworkDataSource
import com.pelratra.android.k4b.service.TripApproverService
import com.pelratra.android.k4b.tracking.ApproverGATracker
import com.pelratra.android.k4b.tracking.ApproverTracker
import com.pelratra.android.preferences.server.ServerPreferenceBase
import com.pelratra.android.streamingsearch.results.list.common.travelpolicy.TravelPolicyViewModel
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object K4bModule {

    @JvmField
    val k4bModule = module {

        single { ServerPreferenceBase() }

        // A factory binding creates a new service proxy and a new network data source on every
        // injection; nothing is shared between callers.
        factory<TripApproverDataSource> {
            val service: TripApproverService = ServiceFactory.newService(TripApproverService::class.java)
            TripApproverNetworkDataSource(service)
        }

        // The caller must supply subtitle and policy items as injection parameters, in this order.
        viewModel { (subtitle: String, items: List<String>) ->
            TravelPolicyViewModel(
                subtitle,
                items
            )
        }

        viewModel { ApproverListViewModel(get(), get(), get(), get()) }
        // RoomSegmentsStore is built inline rather than registered, so each view model gets its
        // own store, though the store's argument still comes from the graph.
        viewModel { RequestApprovalViewModel(get(), get(), get(), get(), RoomSegmentsStore(get())) }
        // As a single, one tracker instance is shared by every consumer of ApproverTracker.
        single<ApproverTracker> { ApproverGATracker(get()) }
    }
}
