/*
 * Provides the location bindings: one shared LocationLiveData, a LocationProvider built by
 * getLocationImpl, and LocationSettings. The provider's network source, generator and manager all
 * receive that same LocationLiveData singleton.
 */
package com.pelratra.android.di

import android.content.Context
import com.pelratra.android.common.device.LocationSettings
import com.pelratra.android.common.device.LocationUtilsImpl
import com.pelratra.android.core.location.LocationGenerator
import com.pelratra.android.core.location.LocationLiveData
import com.pelratra.android.core.location.LocationManagerImpl
import com.pelratra.android.core.location.LocationNetworkSource
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.functions.ConstructorFunction
import app.rx.SchedulersProvider
import org.koin.dsl.module

object LocationModule {

    @JvmField
    val locationModule = module {

        single { LocationLiveData() }

        single<LocationProvider> {
            // The five get() calls are matched to the parameter types of getLocationImpl: Context,
            // LocationLiveData, ApplicationSettings, SchedulersProvider and LocationSettings.
            getLocationImpl(get(), get(), get(), get(), get())
        }

        single<LocationSettings> { LocationUtilsImpl(get()) }
    }

    /**
     * Creates a network source and a generator, then attaches the generator to the live data
     * before building the manager around both.
     */
    private fun getLocationImpl(
        appContext: Context,
        locationLiveData: LocationLiveData,
        applicationSettings: ApplicationSettings,
        schedulersProvider: SchedulersProvider,
        locationUtils: LocationSettings
    ): LocationProvider {
        val locationNetworkSource = LocationNetworkSource(appContext, locationLiveData, applicationSettings, schedulersProvider)
        val locationGenerator = LocationGenerator(appContext, applicationSettings)

        // This call changes the shared LocationLiveData singleton, so resolving LocationProvider
        // also sets the generator on the instance that other consumers hold.
        locationLiveData.setLocationGenerator(locationGenerator)

        // The check sits in a lambda, so hasLocationTurnedOn runs each time the manager invokes it
        // rather than once at construction.
        return LocationManagerImpl(locationLiveData, locationNetworkSource, locationGenerator, schedulersProvider,
                ConstructorFunction { locationUtils.hasLocationTurnedOn() })
    }

}
