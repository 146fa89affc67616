/*
 * Binds FrontDoorTracker to a single FrontDoorVestigoTracker, so each lookup of FrontDoorTracker
 * from this container receives that same instance.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.tracking.FrontDoorVestigoTracker
import org.koin.dsl.ModuleDeclaration

internal val FrontDoorWidgetDefinition: ModuleDeclaration = {
    single<FrontDoorTracker> {
        FrontDoorVestigoTracker(
            tracker = get(),
            applicationSettings = get()
        )
    }
}
