/*
 * Registers the Koin bindings for push authorization: one shared repository backed by
 * AppPreferences, one shared tracker, and a view model that takes three dependencies resolved from
 * the graph.
 */
package com.pelratra.android.di

import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationRepository
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationRepositoryImpl
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationViewModel
import com.pelratra.android.preferences.pushauthorization2.PushAuthorizationTracker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object PushAuthorizationModule {

    val pushAuthorizationModule = module {
        // Koin must be able to resolve AppPreferences from a loaded module, or creating this
        // singleton fails.
        single<PushAuthorizationRepository> { PushAuthorizationRepositoryImpl(get<AppPreferences>()) }
        single { PushAuthorizationTracker(get()) }
        viewModel { PushAuthorizationViewModel(get(), get(), get()) }
    }
}
