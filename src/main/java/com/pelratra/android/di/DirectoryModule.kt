/*
 * Binds each mutable directory holder as a Koin singleton and exposes that same instance under a
 * read-only type, so writers and observers share one object.
 */
package com.pelratra.android.di

import com.pelratra.android.directory.AirlinesStateLiveData
import com.pelratra.android.directory.DirectoryLiveData
import com.pelratra.android.directory.MutableDirectoryItemLiveData
import com.pelratra.android.directory.MutableDirectoryLiveData
import org.koin.dsl.module

object DirectoryModule {

    @JvmField
    val flightDirectoryModule = module {
        single { MutableDirectoryItemLiveData() }
        // get() resolves the MutableDirectoryItemLiveData single above, so this binding is that
        // same object, not a new one.
        single<AirlinesStateLiveData> {
            getAirlinesStateLiveData(
                airlinesMutableStateLiveData = get()
            )
        }

        single { MutableDirectoryLiveData() }
        single<DirectoryLiveData> {
            getAirportsStateLiveData(
                airportsMutableStateLiveData = get()
            )
        }
    }

    /**
     * A plain upcast that returns the argument itself, with no copy.
     */
    private fun getAirlinesStateLiveData(airlinesMutableStateLiveData: MutableDirectoryItemLiveData): AirlinesStateLiveData {
        return airlinesMutableStateLiveData
    }

    private fun getAirportsStateLiveData(airportsMutableStateLiveData: MutableDirectoryLiveData): DirectoryLiveData {
        return airportsMutableStateLiveData
    }
}
