package com.pelratra.android.di

import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Callers must pass parametersOf(request, isKayakMobile, airportParams) in exactly this order.
 * Koin binds destructured parameters by position, so swapping them fails when the view model is
 * created. The Boolean is passed on as autoFocusDestination.
 */
internal val FlightSearchFormDefinition: ModuleDeclaration = {
    viewModel<FlightSearchFormViewModel> { (
        request: StreamingFlightSearchRequest,
        isKayakMobile: Boolean,
        airportParams: FlightSearchAirportParams
    ) ->
        FlightSearchFormViewModel(
            app = get(),
            schedulers = get(),
            disposables = get(),
            loginController = get(),
            appConfig = get(),
            accountPreferencesStorage = get(),
            locationController = get(),
            popularDestinationsRepository = get(),
            request = request,
            autoFocusDestination = isKayakMobile,
            defaultFlightOrigin = airportParams,
            vestigoFlightsRequestConversion = get(),
            vestigoSearchFormTracker = get(),
            vestigoSmartyTracker = get(),
            vestigoSmartyBundle = get(),
            changeServerManager = get(),
            k4BEventTracker = get(),
            serversRepository = get(),
            nearbyAirportsRepository = get(),
            searchFormSmartyVestigoTrackingHelper = get(),
            staysSearchParamsManager = get()
        )
    }
}
