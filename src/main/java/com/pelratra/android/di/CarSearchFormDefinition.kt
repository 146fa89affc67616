package com.pelratra.android.di

import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Callers must pass parametersOf(request, airportCodes, isInHeader) in this order. The values are
 * bound by position, and airportCodes becomes defaultDropoffAirportCodes unchanged, including when
 * it is empty.
 */
internal val CarSearchFormDefinition: ModuleDeclaration = {
    viewModel<CarSearchFormViewModel> { (
        request: StreamingCarSearchRequest,
        airportCodes: List<String>,
        isInHeader: Boolean
    ) ->
        CarSearchFormViewModel(
            application = get(),
            schedulersProvider = get(),
            compositeDisposable = get(),
            loginController = get(),
            appConfig = get(),
            locationProvider = get(),
            searchRequest = request,
            defaultDropoffAirportCodes = airportCodes,
            isInHeader = isInHeader,
            localizedStrings = get(),
            carVestigoMapper = get(),
            searchFormTracker = get(),
            searchHistoryTracker = get(),
            deviceInfo = get(),
            serversRepository = get(),
            nearbyCitiesService = get(),
            commandsSearchFormTracker = get(),
            searchRequestListener = get()
        )
    }
}
