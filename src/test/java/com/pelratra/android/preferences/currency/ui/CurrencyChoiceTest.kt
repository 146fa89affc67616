package com.pelratra.android.preferences.currency.ui

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 72: the drawer's currency row opens the currency list; the currency picked is the one the app then shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CurrencyChoiceTest {
    @Test
    fun pickingACurrencyChangesTheCurrencyShown() {
        val device = Device().startFromLauncher().click("Open menu")
        val euro = java.util.Currency.getInstance("EUR")
        device.click("USD")
        assertTrue(device.top is CurrenciesActivity)
        device.click(euro.getDisplayName(java.util.Locale.US))
        device.click("Open menu")
        assertTrue(device.shows(euro.getSymbol(java.util.Locale.US).let { "$it EUR" }) || device.shows("EUR"))
        assertTrue(!device.shows("USD"))
    }
}
