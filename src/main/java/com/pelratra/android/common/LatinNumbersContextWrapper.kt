/*
 * Switches Arabic locales to Latin digits when their numbering is unset or Arabic.
 * forceLatinNumbersIfNeeded checks the JVM default locale and builds a copy whose 'u' extension
 * selects Latin numbering. It makes that copy the default and pushes it into the resource
 * configuration of both the given context and the app context through wrapContext.
 */
package com.pelratra.android.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LatinNumbersContextWrapper(val appContext: Context) : LatinNumbersEnforcer {

    /**
     * True only for language "ar" when the Unicode extension is absent or names Arabic digits; for
     * example, a locale that already carries nu-latn returns false and is left alone.
     */
    private fun shouldForceLatinNumbers(currentLocale: Locale): Boolean =
        currentLocale.language == ARABIC_LANGUAGE_CODE
                && (currentLocale.getExtension('u').isNullOrEmpty() || currentLocale.getExtension('u') == ARAB_NUMBERS_EXTENSION)

    override fun forceLatinNumbersIfNeeded(baseContext: Context) {
        val systemLocale = Locale.getDefault()
        if (shouldForceLatinNumbers(systemLocale)) {
            // Only language and region are copied, so any script or variant of the original locale
            // is dropped from the new one.
            val newLocale = Locale.Builder()
                    .setLanguage(systemLocale.language)
                    .setRegion(systemLocale.country)
                    .setExtension('u', LATIN_NUMBERS_EXTENSION)
                    .build()
            Locale.setDefault(newLocale)
            wrapContext(baseContext, newLocale)
            wrapContext(appContext, newLocale)
        }
    }

    fun wrapContext(context: Context, newLocale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        // Above API M, the locale list and the process-wide default list are also set, because
        // newer resources resolve through LocaleList; older levels only set the single locale.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            configuration.setLocale(newLocale)
            val localeList = LocaleList(newLocale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        } else {
            configuration.setLocale(newLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    companion object {
        const val ARAB_NUMBERS_EXTENSION = "nu-arab"
        const val LATIN_NUMBERS_EXTENSION = "nu-latn"
        const val ARABIC_LANGUAGE_CODE = "ar"
    }
}
