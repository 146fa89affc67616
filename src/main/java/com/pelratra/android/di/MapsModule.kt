/*
 * Binds the two maps API interfaces to service instances created by ServiceFactory.
 */
package com.pelratra.android.di

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.maps.signing.MapsApiService
import com.pelratra.android.maps.signing.SignedUrlApi
import org.koin.core.module.Module
import org.koin.dsl.module

object MapsModule {
    val mapsModule: Module = module {
        // factory builds a fresh service on every injection instead of caching one.
        factory<SignedUrlApi> { ServiceFactory.newService(SignedUrlApi::class.java) }
        factory<MapsApiService> { ServiceFactory.newService(MapsApiService::class.java) }
    }
}
