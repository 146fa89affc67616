package com.pelratra.android.trips.savetotrips

import android.view.accessibility.AccessibilityManager
import com.pelratra.android.run.Device
import com.pelratra.android.testutil.signUp
import com.pelratra.android.trips.details.TripDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 40: a signed-in user saves a flight of the results to a new trip named after the destination; the result shows
 * as saved, and the trip's details show the flight in their saved group at the price the results showed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SaveResultToTripTest {

    @Test
    fun aSavedFlightShowsInItsTripsSavedGroup() {
        val device = Device().startFromLauncher().signUp("sam@example.com")
        device.click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights")
        val price = device.texts().first { it.matches(Regex("\\$\\d+")) }

        // "Time to take action" (accessibility) at 2 minutes: the saved snackbar's "Change" outlasts the device's settling
        shadowOf(device.app.getSystemService(AccessibilityManager::class.java)).setInteractiveUiTimeout(120_000)
        device.click("Save result")
        assertTrue(device.texts().toString(), device.shows("Create Trip to Berlin"))
        device.click("Create Trip to Berlin")
        if (device.shows("Not now")) device.click("Not now")
        assertTrue(device.texts().toString(), device.shows("Remove saved result"))
        // "Change", the trip picker closed with back: the next flight saved to a new trip is saved there (not taken for a move)
        device.click("Change").back().scroll("Save result").click("Save result").click("Create Trip to Berlin 1")
        assertTrue(device.texts().toString(), device.shows("Flight saved to Trip to Berlin 1") && !device.shows("Create Trip to Berlin 1"))

        device.back().back().click("Open menu").click("Trips").click("Trip to Berlin")
        assertEquals(TripDetailsActivity::class.java, device.top.javaClass)
        val texts = device.texts()
        assertTrue(texts.toString(), texts.contains("Saved flights (1)") && texts.contains(price) && texts.containsAll(listOf("ZRH", "BER")))
    }
}
