/*
 * Checks DefaultCurrencyFormatter's rounded, half-up and exact formats for the US locale. Setup
 * must run in this order: set the default locale, stop any Koin context still running, then start
 * one holding only a CurrencyFormats factory. tearDown stops that context so it does not carry
 * over into other tests.
 */
package com.pelratra.android.preferences.currency

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultCurrencyFormatterTest {

    private val us = Locale.US

    @Before
    fun setUp() {
        // The default locale is made to match the locale passed to each format, so a lookup that
        // reads the default gives the same answer.
        Locale.setDefault(us)
        stopKoin() // a test run on the app's own Application leaves its Koin started
        // The factory builds a new CurrencyFormats each time one is requested.
        startKoin { modules(module { factory { CurrencyFormats() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun money(value: String) = BigDecimal(value)

    @Test
    fun roundedPricesGoUpOrHalfUpToWholeUnitsAndExactOnesUpToTheCurrencysDigits() {
        // The rounded format always rounds up to whole units, so 12.01 becomes $13.
        val rounded = DefaultCurrencyFormatter.getRoundedDecimalFormat("USD", us)
        assertEquals("$13", rounded.format(money("12.01")))
        // Half-up rounding to whole units: 12.49 goes down to $12 and 12.50 goes up to $13.
        val halfUp = DefaultCurrencyFormatter.getRoundedHalfUpDecimalFormat("USD", us)
        assertEquals("$12", halfUp.format(money("12.49")))
        assertEquals("$13", halfUp.format(money("12.50")))
        // The exact format keeps USD's two fraction digits but rounds up, so 1.231 becomes $1.24,
        // not $1.23.
        assertEquals("$1.24", DefaultCurrencyFormatter.getExactDecimalFormat("USD", us).format(money("1.231")))
    }

    @Test
    fun symbolComesFromTheAppsCurrencyListAndSomeCurrenciesPutItAfterTheAmount() {
        assertEquals("€1.50", DefaultCurrencyFormatter.getExactDecimalFormat("EUR", us).format(money("1.5")))
        assertEquals("EUR1.50", DefaultCurrencyFormatter.getExactDecimalFormatWithCurrencyCode("EUR", us).format(money("1.5")))
        // The rounded KRW format shows 1000 with a grouping comma and puts the currency's symbol
        // after the amount.
        assertEquals("1,000\uC6D0", DefaultCurrencyFormatter.getRoundedDecimalFormat("KRW", us).format(money("1000")))
        // A currency code used as the symbol stays in front (fraction digits differ between JVM and device).
        assertTrue(DefaultCurrencyFormatter.getExactDecimalFormatWithCurrencyCode("KRW", us).format(money("1000")).startsWith("KRW1,000"))
    }
}
