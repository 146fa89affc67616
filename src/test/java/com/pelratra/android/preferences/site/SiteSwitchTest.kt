package com.pelratra.android.preferences.site

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Currency
import java.util.Locale

/** Job 72: the drawer's site row lists the brand's sites; picking another one makes it the app's site, with its currency. */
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
    }
}
