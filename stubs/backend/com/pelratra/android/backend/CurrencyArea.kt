/*
 * Part of the backend stand-in (see Backend.kt): currency/CurrenciesRetrofitService and currency/CurrencyRatesService:
 * the currencies prices can be shown in (those of the data set's countries, the site's own first) and the currency each
 * user selected, kept for the run (answered as "currency=XXX", the text CurrencyConverterFactory reads); and the
 * conversion of the data set's dollar prices into the currency a call asks for, at the rates of data/rates.json.
 */
package com.pelratra.android.backend

import java.util.Currency
import java.util.Locale
import kotlin.math.roundToInt

object CurrencyArea : Area {
    /** Per user, the currency they selected. */
    private val selected get() = Backend.state.of("currency.selected") { HashMap<String, String>() }

    override fun register(routes: Routes) {
        routes.get("/a/api/currency/V1/displayCurrencies") { r ->
            val codes = (listOf(siteCurrency(r)) + Backend.data.cities.map { Currency.getInstance(Locale("", it.countryCode)).currencyCode }).distinct()
            mapOf("topDisplayCurrencies" to codes.map(::item), "allDisplayCurrencies" to codes.sorted().map(::item))
        }
        routes.get("/a/api/currency/V1/selected") { r -> "currency=" + of(r) }
        routes.post("/a/api/currency/V1/select") { r ->
            val code = r.param("currency").orEmpty()
            val session = r.session
            when {
                runCatching { Currency.getInstance(code) }.isFailure -> Response(400, "Unknown currency: $code")
                // a visitor new to the site (a site switch asks for the site's currency before its first session):
                // no user to keep the choice for
                r.cookies["sid"] == null -> "currency=$code"
                session == null -> SessionArea.invalidSession()
                else -> {
                    synchronized(selected) { selected[SessionArea.user(session)] = code }
                    "currency=$code"
                }
            }
        }
    }

    /** The currency the session's user selected, else the site's. */
    fun of(r: Request): String = r.session?.let { synchronized(selected) { selected[SessionArea.user(it)] } } ?: siteCurrency(r)

    /** The own currency of the site called (ServerArea's sites, by the address called). */
    private fun siteCurrency(r: Request) = ServerArea.siteAt(r)["currencyCode"] as String

    /** [dollars] of the data set in [currency], to the whole unit. */
    fun convert(dollars: Number, currency: String): Int = (dollars.toDouble() * Backend.data.rates.getValue(currency)).roundToInt()

    fun symbol(code: String): String = Currency.getInstance(code).getSymbol(Locale.US)

    private fun item(code: String) = Currency.getInstance(code).let {
        mapOf("currencyCode" to it.currencyCode, "displayName" to it.getDisplayName(Locale.US), "htmlSymbol" to symbol(code))
    }
}
