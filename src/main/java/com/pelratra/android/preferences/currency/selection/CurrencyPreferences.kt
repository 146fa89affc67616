/*
 * Keeps the user's chosen currency code in memory, in a private SharedPreferences file, and in a
 * server country code preference that it posts to. On construction it loads the stored code, or
 * picks a default when none is stored, then maps a stored value that is not an ISO code onto one.
 * A default comes from a second preferences file if that file holds a currency, otherwise from the
 * bundled server list entry matching the device locale's country, and any failure drops to a fixed
 * brand currency. Apart from reading back the stored code, every selection goes through
 * updateSelectedCurrency, which keeps all three copies in step.
 */
package com.pelratra.android.preferences.currency.selection

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelratra.android.common.models.Country
import com.pelratra.android.common.models.ServerDomain
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.preferences.currency.CurrencyUtils
import com.pelratra.android.preferences.currency.KnownCurrency
import com.pelratra.android.preferences.server.ServerCountryCodePreference
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

class CurrencyPreferences(private val appContext: Context, private val currencyLiveData: ServerCountryCodePreference) : CurrencySelection {

    companion object {

        private const val CURRENCY_CODE_BRITISH_POUND = "GBP"

        private const val CURRENCY_CODE_BRAZILIAN_REAL = "BRL"

        private const val CURRENCY_CODE_US_DOLLAR = "USD"

        private const val CURRENCY_CODE_EURO = "EUR"

        private const val PREFERENCES_NAME = "CURRENCIES_PREFERENCES"

        private const val KEY_SELECTED_CURRENCY_CODE = "KEY_SELECTED_CURRENCY_CODE"

        private const val KAYAK = "kayakFree"

        private const val CHEAPFLIGHTS = "cheapflights"

        private const val HOTELSCOMBINED = "hotelscombined"

        private const val CHECKFELIX = "checkfelix"

        private const val MOMONDO = "momondo"

        private const val SWOODOO = "swoodoo"
    }

    private val preferences: SharedPreferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Assigned on every path through init, either directly from storage or through
     * updateSelectedCurrency, so it is set before any caller reads it.
     */
    override lateinit var selectedCurrencyCode: String

    private var oldStoragePreferences: SharedPreferences = appContext.getSharedPreferences("com.pelratra.android.preferences.NAME_PREFERENCES", Context.MODE_PRIVATE)

    init {
        // An absent key yields the empty default, so a missing value and a blank value both lead
        // to the default selection.
        val currencyCodeSelected: String? = preferences.getString(KEY_SELECTED_CURRENCY_CODE, "")
        if (currencyCodeSelected.isNullOrBlank()) {
            setDefaultSelectedCurrency()
        } else {
            selectedCurrencyCode = currencyCodeSelected
        }
        // a stored value that is not an ISO code is resolved to one by currency name
        if (!currencyCodeSelected.isNullOrBlank() && !CurrencyUtils.isValidISOCode(currencyCodeSelected)) {
            val knownCurrency = KnownCurrency.values().firstOrNull { it.name == currencyCodeSelected }
            if (knownCurrency != null) {
                updateSelectedCurrency(knownCurrency.code)
            } else {
                // Neither an enum name nor an ISO code matched, so the value is looked up as a
                // currency name.
                val currencyCode = CurrencyUtils.getCurrencyByNameOrDefault(currencyCodeSelected!!, null).code
                updateSelectedCurrency(currencyCode)
            }
        }
    }

    override fun setDefaultSelectedCurrency() {
        try {
            // The server list is parsed before the second store is checked, so if the asset cannot
            // be read, the currency held there is skipped and the brand fallback applies.
            val input: InputStream = appContext.assets.open("default_server_list.json")
            val streamReader = InputStreamReader(input, Charsets.UTF_8)
            val serverList: List<ServerDomain> = streamReader.use { Gson().fromJson(it, object : TypeToken<List<ServerDomain>>() {}.type) }
            // A currency found under this key in the second preferences file wins over the locale
            // lookup.
            val oldCurrency = oldStoragePreferences.getString("com.pelratra.android.preferences.KEY_CURRENCY", null)
            if (oldCurrency != null) {
                updateSelectedCurrency(oldCurrency)
                return
            }
            val country = fromLocale(Locale.getDefault())
            // A locale country with no server throws here, which sends control to the catch block
            // and the brand fallback.
            val server = serverList.firstOrNull { it.countryCode == country.code } ?: throw NullPointerException()
            updateSelectedCurrency(server.currencyCode)
        } catch (ex: Exception) {
            CrashReporter.crashlytics(ex)
            // fall back to the default currency of this build's brand
            updateSelectedCurrency(when (SWOODOO) {
                KAYAK, CHEAPFLIGHTS, MOMONDO -> CURRENCY_CODE_US_DOLLAR
                CHECKFELIX, SWOODOO -> CURRENCY_CODE_EURO
                HOTELSCOMBINED -> CURRENCY_CODE_BRITISH_POUND
                else -> CURRENCY_CODE_BRAZILIAN_REAL
            })
        }
    }

    /**
     * Sets the in-memory code, writes it asynchronously with apply(), then posts it to
     * currencyLiveData; nothing checks that the code is valid or differs from the current one.
     */
    override fun updateSelectedCurrency(currencyCodeToSelect: String) {
        selectedCurrencyCode = currencyCodeToSelect
        preferences.edit()
            .putString(KEY_SELECTED_CURRENCY_CODE, currencyCodeToSelect)
            .apply()
        currencyLiveData.postValue(currencyCodeToSelect)
    }

    /**
     * Lowercases the locale's country and matches it against Country codes, so for example
     * Locale.GERMANY gives "de"; a country with no match falls back to UNITED_STATES.
     */
    private fun fromLocale(locale: Locale): Country {
        val countryCode: String = locale.country.lowercase(Locale.ROOT)
        return Country.values().firstOrNull { it.code == countryCode } ?: Country.UNITED_STATES
    }
}
