/*
 * Lets a delegate factory build the requested ViewModel, then wires dependencies into it through
 * initialize, but only when the result is a ScheduleViewModel. The loader is built directly on a
 * new FlightTrackerApi service from ServiceFactory. The status cache is the shared
 * ScheduleStatusCache object. The remaining collaborators are looked up in Koin's global
 * container. Any other ViewModel type is returned exactly as the delegate produced it.
 */
package com.pelratra.android.newflighttracker.schedule

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.rx.SchedulersProvider
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.livedata.BundleViewModelFactory
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.newflighttracker.FlightTrackerApi
import com.pelratra.android.smarty.NearbyAirportsService
import org.koin.java.KoinJavaComponent

class ScheduleViewModelFactory(defaultArgs: Bundle?, private val provider: ViewModelProvider.Factory) : BundleViewModelFactory(defaultArgs, provider) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Construction is left to the delegate, and dependencies are passed afterwards through
        // initialize.
        val viewModel = provider.create(modelClass)
        if (viewModel is ScheduleViewModel) {
            val scheduleLoader = FlightTrackerScheduleLoader(ServiceFactory.newService(FlightTrackerApi::class.java))
            val scheduleLoaderErrorCache = ScheduleStatusCache
            // KoinJavaComponent.get throws when no definition exists for the type, so these
            // lookups need Koin started with all five types declared.
            val schedulersProvider = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)
            val locationProvider = KoinJavaComponent.get<LocationProvider>(LocationProvider::class.java)
            val nearbyAirportsService = KoinJavaComponent.get<NearbyAirportsService>(NearbyAirportsService::class.java)
            val accountDataStore = KoinJavaComponent.get<AccountDataStore>(AccountDataStore::class.java)
            val resources = KoinJavaComponent.get<LocalizedStrings>(LocalizedStrings::class.java)
            viewModel.initialize(scheduleLoader, scheduleLoaderErrorCache, schedulersProvider, locationProvider, nearbyAirportsService, accountDataStore, resources)
        }
        // Unchecked cast back to T; the instance came from provider.create(modelClass).
        return viewModel as T
    }
}
