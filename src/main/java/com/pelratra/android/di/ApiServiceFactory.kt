package com.pelratra.android.di

import com.pelratra.android.core.net.api.ApiServicesFactory
import com.pelratra.android.flightdeals.FlightDealsApiService
import org.koin.core.definition.Definition

/**
 * Calls ApiServicesFactory.newService every time FlightDealsApiService is injected.
 */
internal val ApiServiceFactory: Definition<FlightDealsApiService> = {
    ApiServicesFactory.newService(FlightDealsApiService::class.java)
}
