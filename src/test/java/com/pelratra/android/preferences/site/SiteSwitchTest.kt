package com.pelratra.android.preferences.site

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Currency
import java.util.Locale

/**
 * Job 72: the drawer's site row lists the brand's sites; picking another one makes it the app's site, with its currency,
 * in which the front door's deals then come.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SiteSwitchTest {
    @Test
    fun pickingTheUnitedKingdomSiteSwitchesSiteAndCurrency() {
        val us = Locale("", "US").getDisplayCountry(Locale.US)
        val uk = Locale("", "GB").getDisplayCountry(Locale.US)
        val pound = Currency.getInstance(Locale.UK)
        val device = Device().startFromLauncher().click("Open menu").click(us)
        assertTrue(device.dialog != null && device.shows(uk))
        device.pick(uk).step("wait:3").click("Open menu")
        assertTrue(device.texts().toString(), device.shows(uk) && !device.shows(us))
        assertTrue(device.shows("${pound.getSymbol(Locale.US)} ${pound.currencyCode}"))

        // the deals from the home airport (Boston for a new user): the cheapest a week's round trip at twice its dollar fare
        val fare = Backend.data.flights.filter { it.from == "BOS" }.minOf { it.fares.economy }
        device.click("Search").scroll("Deals from Boston")
        assertTrue(device.texts().toString(), device.shows(pound.getSymbol(Locale.US) + Math.round(fare * 2 * Backend.data.rates.getValue("GBP"))))
    }
}
