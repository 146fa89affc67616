/*
 * Part of the backend stand-in (see Backend.kt): currency/CurrenciesRetrofitService and currency/CurrencyRatesService:
 * the currencies prices can be shown in (those of the data set's countries, the site's own first) and the currency each
 * user selected, kept for the run (answered as "currency=XXX", the text CurrencyConverterFactory reads).
 */
package com.pelratra.android.backend

import java.util.Currency
import java.util.Locale

object CurrencyArea : Area {
    /** The site's own currency: that of the United States site, where the app starts (see ServerArea). */
    private const val SITE_CURRENCY = "USD"

    /** Per user, the currency they selected. */
    private val selected get() = Backend.state.of("currency.selected") { HashMap<String, String>() }

    override fun register(routes: Routes) {
        routes.get("/a/api/currency/V1/displayCurrencies") { _ ->
            val codes = (listOf(SITE_CURRENCY) + Backend.data.cities.map { Currency.getInstance(Locale("", it.countryCode)).currencyCode }).distinct()
            mapOf("topDisplayCurrencies" to codes.map(::item), "allDisplayCurrencies" to codes.sorted().map(::item))
        }
        routes.get("/a/api/currency/V1/selected") { r -> "currency=" + of(r.session) }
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
    fun of(session: Session?): String = session?.let { synchronized(selected) { selected[SessionArea.user(it)] } } ?: SITE_CURRENCY

    private fun item(code: String) = Currency.getInstance(code).let {
        mapOf("currencyCode" to it.currencyCode, "displayName" to it.getDisplayName(Locale.US), "htmlSymbol" to it.getSymbol(Locale.US))
    }
}
