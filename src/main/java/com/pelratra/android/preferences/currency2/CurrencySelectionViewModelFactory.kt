/*
 * Supplies the view model through reflection. create looks up a public constructor on the
 * requested class with exactly these six parameter types, in this order. It calls that constructor
 * with the factory's own Application and activity info, plus four Koin lookups.
 */
package com.pelratra.android.preferences.currency2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.appbase.tracking.CurrencySiteTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.preferences.currency.CurrencyRepository
import app.rx.SchedulersProvider
import org.koin.java.KoinJavaComponent

/**
 * Builds the currency view model by reflection, taking every dependency except the Application
 * and the activity info from Koin.
 */
class CurrencySelectionViewModelFactory(private val app: Application, private val vestigoActivityInfo: VestigoActivityInfo?) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class without this exact constructor signature makes getConstructor throw. The
        // arguments must match the listed types position by position, and the activity info may be
        // null.
        return modelClass.getConstructor(
            Application::class.java,
            CurrencyRepository::class.java,
            SchedulersProvider::class.java,
            ApplicationSettings::class.java,
            CurrencySiteTracker::class.java,
            VestigoActivityInfo::class.java
        ).newInstance(
            app,
            KoinJavaComponent.get<CurrencyRepository>(CurrencyRepository::class.java),
            KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java),
            KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java),
            KoinJavaComponent.get<CurrencySiteTracker>(CurrencySiteTracker::class.java),
            vestigoActivityInfo
        )
    }

}
