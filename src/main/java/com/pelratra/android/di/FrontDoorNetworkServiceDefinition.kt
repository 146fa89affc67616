/*
 * Registers one shared FrontDoorService whose implementation ServiceFactory builds from the
 * service interface and a Gson converter from FrontDoorModule.
 */
package com.pelratra.android.di

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.frontdoor.network.FrontDoorService
import org.koin.dsl.ModuleDeclaration

internal val FrontDoorNetworkServiceDefinition: ModuleDeclaration = {
    single<FrontDoorService> {
        ServiceFactory.newService(
            FrontDoorService::class.java,
            FrontDoorModule.buildGsonConverterForFrontDoorUnit()
        )
    }
}
