package com.pelratra.android.di

import com.pelratra.android.core.net.ServiceFactory as ApiServicesFactory
import com.pelratra.android.flightdeals.FlightDealsApi
import org.koin.core.definition.Definition

/**
 * Calls ApiServicesFactory.newService every time FlightDealsApi is injected.
 */
internal val ApiServiceFactory: Definition<FlightDealsApi> = {
    ApiServicesFactory.newService(FlightDealsApi::class.java)
}
