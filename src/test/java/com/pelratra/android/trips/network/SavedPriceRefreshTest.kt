package com.pelratra.android.trips.network

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.testutil.signUp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 52: opening a trip prices its saved results again. A car saved at the agency's daily rate shows, after the
 * agency raised the rate, the price the rental costs now and by how much it rose.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SavedPriceRefreshTest {

    @Test
    fun theSavedCarShowsItsPriceNow() {
        val office = Backend.data.cars.offices.first { it.airport == "MUC" }
        @Suppress("UNCHECKED_CAST")
        val rates = office.rates as MutableMap<String, Int>
        val saved = rates.getValue("ECONOMY")
        val device = Device().startFromLauncher().signUp("pat@example.com")
        device.click("Search cars").click("Cars").type("@id/pickup", "Mun").pick("Munich").click("Search cars")
        assertTrue(device.texts().toString(), device.shows("VW Polo") && device.shows("$$saved"))
        device.click("Save result").click("Create Trip to Munich")
        if (device.shows("Not now")) device.click("Not now")
        device.back().back()

        rates["ECONOMY"] = saved + 6
        try {
            // the trip's saved prices are searched again while the user looks at it
            device.click("Open menu").click("Trips").click("Trip to Munich").wait(5_000)
            val texts = device.texts()
            assertTrue(texts.toString(), texts.contains("VW Polo") && texts.contains("$${saved + 6}") && texts.contains("$6"))
        } finally {
            rates["ECONOMY"] = saved
        }
    }
}
