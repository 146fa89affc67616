package com.pelratra.android.preferences.currency2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.appbase.tracking.CurrencySiteTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.preferences.currency.CurrencyRepository
import app.rx.SchedulersProvider
import n.b.f.a

/**
 * Builds the currency view model by reflection, taking every dependency except the Application
 * from a.c.
 */
class CurrencySelectionViewModelFactory(private val app: Application) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // getConstructor needs a public constructor whose parameter types match this list exactly
        // and in order. Otherwise it throws NoSuchMethodException.
        return modelClass.getConstructor(
            Application::class.java,
            CurrencyRepository::class.java,
            SchedulersProvider::class.java,
            ApplicationSettings::class.java,
            CurrencySiteTracker::class.java
        ).newInstance(
            app,
            a.c(CurrencyRepository::class.java),
            a.c(SchedulersProvider::class.java),
            a.c(ApplicationSettings::class.java),
            a.c(CurrencySiteTracker::class.java)
        )
    }

}
