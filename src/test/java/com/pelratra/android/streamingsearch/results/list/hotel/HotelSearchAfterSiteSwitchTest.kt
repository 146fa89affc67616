package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Currency
import java.util.Locale

/** A stays search after the drawer's site row switched to the United Kingdom site: its results come from that site, in pounds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelSearchAfterSiteSwitchTest {

    @Test
    fun londonStaysComeInPoundsAfterSwitchingToTheUnitedKingdomSite() {
        val device = Device().startFromLauncher().click("Open menu").click(Locale("", "US").getDisplayCountry(Locale.US))
        device.pick(Locale("", "GB").getDisplayCountry(Locale.US)).step("wait:3")
        device.click("Search stays").click("@id/searchField").type("@id/location", "Lond").pick("London").click("Search stays")

        // the hotel at 189 dollars a night, in pounds
        val price = Currency.getInstance(Locale.UK).getSymbol(Locale.US) + Math.round(189 * Backend.data.rates.getValue("GBP"))
        val texts = device.texts()
        val hotel = texts.indexOf("Thames Bank Hotel")
        assertTrue(texts.toString(), hotel >= 0 && texts.subList(hotel, hotel + 4) == listOf("Thames Bank Hotel", "8.4", "Excellent", price))
    }
}
