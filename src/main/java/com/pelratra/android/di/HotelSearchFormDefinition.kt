/*
 * Registers a Koin view model factory for HotelSearchFormViewModel that combines three values
 * supplied by the caller with dependencies resolved by get(). Callers must pass
 * parametersOf(request, type, isInHeader) in this order, because the destructured parameters are
 * bound by position.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormViewModel
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.serverproperties.StaysPropertyType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * isInHeader is passed on as autoFocusLocation and type becomes initialPropertyType; all three
 * parameters are declared non-null, unlike the car form's request and carTypes.
 */
internal val HotelSearchFormDefinition: ModuleDeclaration = {
    viewModel<HotelSearchFormViewModel> { (
        request: HotelSearchRequest,
        type: StaysPropertyType,
        isInHeader: Boolean
    ) ->
        HotelSearchFormViewModel(
            app = get(),
            schedulers = get(),
            disposables = get(),
            loginController = get(),
            appConfig = get(),
            accountPreferencesStorage = get(),
            locationController = get(),
            popularDestinationsRepository = get(),
            request = request,
            initialPropertyType = type,
            autoFocusLocation = isInHeader,
            vestigoHotelsRequestConversion = get(),
            vestigoSearchFormTracker = get(),
            vestigoSmartyTracker = get(),
            vestigoSmartyBundle = get(),
            changeServerManager = get(),
            k4BEventTracker = get(),
            serversRepository = get(),
            searchFormSmartyVestigoTrackingHelper = get(),
            staysSearchParamsManager = get()
        )
    }
}
