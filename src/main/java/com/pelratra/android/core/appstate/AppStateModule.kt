/*
 * Koin definitions for app-state singletons; the tracker and the dark mode provider are built at
 * start, so lifecycle tracking begins immediately.
 */
package com.pelratra.android.core.appstate

import org.koin.dsl.module

object AppStateModule {

    /**
     * Module for Application state
     */
    @JvmField
    val appStateModule = module {
        single { AppVisibilityLiveData() }
        single(createdAtStart = true) { ActivityLifecycleTracker(get(), get(), get()) }
        single<DarkModeProvider>(createdAtStart = true) { DarkModeProviderImpl(get()) }
    }
}
