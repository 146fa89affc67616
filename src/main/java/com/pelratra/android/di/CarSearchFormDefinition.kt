package com.pelratra.android.di

import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Callers must pass parametersOf(request, carTypes, autoFocusPickupLocation) in this order. The
 * values are bound by position, and carTypes becomes initialCarType unchanged, including when it is
 * null.
 */
internal val CarSearchFormDefinition: ModuleDeclaration = {
    viewModel<CarSearchFormViewModel> { (
        request: StreamingCarSearchRequest?,
        carTypes: List<CarClassType>?,
        autoFocusPickupLocation: Boolean
    ) ->
        CarSearchFormViewModel(
            app = get(),
            schedulers = get(),
            disposables = get(),
            loginController = get(),
            appConfig = get(),
            locationController = get(),
            request = request,
            initialCarType = carTypes,
            autoFocusPickupLocation = autoFocusPickupLocation,
            i18NUtils = get(),
            vestigoCarsRequestConversion = get(),
            vestigoSearchFormTracker = get(),
            vestigoSmartyTracker = get(),
            vestigoSmartyBundle = get(),
            serversRepository = get(),
            nearbyCitiesRepository = get(),
            searchFormSmartyVestigoTrackingHelper = get(),
            staysSearchParamsManager = get()
        )
    }
}
