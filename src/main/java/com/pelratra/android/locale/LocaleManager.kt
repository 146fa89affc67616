/*
 * Decides whether to move the app to the server for the country that geo-IP settings report as the
 * best match. setServerByCountry goes ahead only when that country differs from the device's
 * default country, geo-IP locale matching is enabled, and no server is already selected. If the
 * device language is outside supportedLanguages, the case is tracked and nothing is switched.
 * Otherwise ServerSwitcher does the switch on the io scheduler, observed on main, and errors are
 * only logged.
 */
package com.pelratra.android.locale

import app.rx.SchedulersProvider
import com.pelratra.android.common.server2.ServerSwitcher
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.core.util.RxUtils
import java.util.Locale

class LocaleManager(
        private val changeServerManager: ServerSwitcher,
        private val serversRepository: ServersRepository,
        private val sessionSettings: SessionSettings,
        private val localeSelectionTracker: LocaleSelectionTracker,
        private val schedulersProvider: SchedulersProvider) {

    companion object {
        const val TAG = "LocaleManager"

        //Currently supported languages
        val supportedLanguages = arrayOf("EN", "AR")
    }

    fun setServerByCountry() {
        val bestMatchLocale = bestMatchingLocale
        // A country code such as "US". The comparison ignores case, so a best match of "us" counts
        // as equal and nothing switches.
        val currentLocale = Locale.getDefault().country

        if (bestMatchLocale != null
            && shouldMatchLocale(bestMatchLocale, currentLocale)
            && !serversRepository.isServerAlreadySelected()) {
            val phoneLocale = Locale.getDefault()
            val phoneLanguage = phoneLocale.language
            if (isLanguageUnsupported(phoneLanguage)) {
                localeSelectionTracker.trackLanguageNotSupported(currentLocale, bestMatchLocale, phoneLocale.toString())
                return
            }

            connectToBestMatchingServer(bestMatchLocale, currentLocale, phoneLocale)
        }
    }

    private fun shouldMatchLocale(bestMatchLocale: String, currentLocale: String): Boolean {
        // If geoIPSettings is null, the comparison with true fails, so matching is treated as not
        // supported.
        return !bestMatchLocale.equals(currentLocale, ignoreCase = true) && sessionSettings.geoIPSettings?.isLocaleMatchingSupported == true
    }

    private fun isLanguageUnsupported(phoneLanguage: String): Boolean {
        // Example: phone language "ar" matches "AR" ignoring case, so it is supported, while "de"
        // matches nothing and returns true.
        return supportedLanguages.none { language -> language.equals(phoneLanguage, ignoreCase = true) }
    }

    private val bestMatchingLocale: String?
        get() = sessionSettings.geoIPSettings?.bestMatchLocale

    private fun connectToBestMatchingServer(bestMatchLocale: String, currentLocale: String, phoneLocale: Locale) {
        // The returned Disposable is not kept and success is ignored, so callers get no signal of
        // the outcome.
        changeServerManager.connectToBestMatchingServer(bestMatchLocale, currentLocale, phoneLocale)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }
}
