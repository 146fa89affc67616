package com.pelratra.android.di

import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Callers must pass parametersOf(request, isKayakMobile, airportParams) in exactly this order.
 * Koin binds destructured parameters by position, so swapping them fails when the view model is
 * created. The Boolean is passed on as isFlexibleDateApplicable.
 */
internal val FlightSearchFormDefinition: ModuleDeclaration = {
    viewModel<FlightSearchFormViewModel> { (
        request: StreamingFlightSearchRequest,
        isKayakMobile: Boolean,
        airportParams: FlightSearchAirportParams
    ) ->
        FlightSearchFormViewModel(
            application = get(),
            schedulersProvider = get(),
            compositeDisposable = get(),
            loginController = get(),
            appConfig = get(),
            accountDataStore = get(),
            locationProvider = get(),
            popularDestinationsSource = get(),
            searchRequest = request,
            isFlexibleDateApplicable = isKayakMobile,
            airportSearchParams = airportParams,
            vestigoMapper = get(),
            searchFormTracker = get(),
            searchHistoryTracker = get(),
            deviceInfo = get(),
            serverSwitcher = get(),
            approverTracker = get(),
            serversRepository = get(),
            nearbyAirportsService = get(),
            commandsSearchFormTracker = get(),
            searchRequestListener = get()
        )
    }
}
