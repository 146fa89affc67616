package com.pelratra.android.preferences.currency.ui

import com.pelratra.android.backend.Backend
import com.pelratra.android.preferences.currency2.CurrencySelectionViewModel
import com.pelratra.android.preferences.currency2.CurrencySelectionViewModelFactory
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * Job 72: the drawer's currency row opens the currency list; the currency picked is the one the app then shows, and
 * prices come in it: the ZRH → BER trips' dollar fares converted to euros.
 */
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

        device.click("Search").click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights")
        // the form's default dates: out tomorrow, back three days later; one adult in economy
        val out = LocalDate.now().plusDays(1)
        fun fares(from: String, to: String, day: LocalDate) =
            Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }.map { it.fares.economy }
        val dollars = fares("ZRH", "BER", out).min() + fares("BER", "ZRH", out.plusDays(3)).min()
        device.scroll(euro.getSymbol(java.util.Locale.US) + Math.round(dollars * Backend.data.rates.getValue("EUR")))
    }

    @Test
    fun theFactoryBuildsTheCurrencyViewModel() {
        // throws unless the factory's argument types are the view model's constructor's
        CurrencySelectionViewModelFactory(org.robolectric.RuntimeEnvironment.getApplication(), null)
            .create(CurrencySelectionViewModel::class.java)
    }
}
