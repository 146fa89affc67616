package com.pelratra.android.di

import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormViewModel
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.serverproperties.StaysPropertyType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Callers must pass parametersOf(request, type, isInHeader) in this order. The values are bound by
 * position, so a swapped or missing value fails when the view model is created.
 */
internal val HotelSearchFormDefinition: ModuleDeclaration = {
    viewModel<HotelSearchFormViewModel> { (
        request: HotelSearchRequest,
        type: StaysPropertyType,
        isInHeader: Boolean
    ) ->
        HotelSearchFormViewModel(
            application = get(),
            schedulersProvider = get(),
            compositeDisposable = get(),
            loginController = get(),
            appConfig = get(),
            accountDataStore = get(),
            locationProvider = get(),
            popularDestinationsSource = get(),
            searchRequest = request,
            staysPropertyType = type,
            isInHeader = isInHeader,
            vestigoMapper = get(),
            searchFormTracker = get(),
            searchHistoryTracker = get(),
            deviceInfo = get(),
            serverSwitcher = get(),
            approverTracker = get(),
            serversRepository = get(),
            commandsSearchFormTracker = get(),
            searchRequestListener = get()
        )
    }
}
