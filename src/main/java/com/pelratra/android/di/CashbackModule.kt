/*
 * Registers Koin bindings for cashback onboarding. The storage and the status event are single
 * shared instances, while each view model is built anew on every request from resolved
 * dependencies.
 */
package com.pelratra.android.di

import com.pelratra.android.cashback.CashbackOnboardingDialogViewModel
import com.pelratra.android.cashback.CashbackOnboardingStorage
import com.pelratra.android.cashback.CashbackOnboardingViewModel
import com.pelratra.android.core.account.CashBackStatusLiveEvent
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object CashbackModule {
    @JvmField
    val cashbackModule = module {
        single { CashbackOnboardingStorage(get()) }
        single { CashBackStatusLiveEvent() }
        viewModel { CashbackOnboardingViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        // Callers must pass the parameters in order: key, text, done-button text, then a fourth
        // value that is forwarded unchanged. They are read by position, not by name.
        viewModel { parameters ->
            val key: String = parameters.component1()
            val text: String = parameters.component2()
            val doneButtonText: String = parameters.component3()
            CashbackOnboardingDialogViewModel(get(), key, text, doneButtonText, parameters.component4())
        }
    }
}
