package com.pelratra.android.trips.details

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.testutil.signUp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 54's mark booked: a car saved to a trip is marked booked from its card in the trip's saved group, with the
 * booking's confirmation number; it leaves the saved group and shows on the trip's days as the rental's pick-up and
 * drop-off at the agency's office.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class MarkSavedResultBookedTest {

    @Test
    fun aSavedCarMarkedBookedBecomesTheTripsRental() {
        val office = Backend.data.cars.offices.first { it.airport == "MUC" }
        val agency = Backend.data.cars.agencies.first { it.code == office.agency }.name
        val device = Device().startFromLauncher().signUp("bo@example.com")
        device.click("Search cars").click("Cars").type("@id/pickup", "Mun").pick("Munich").click("Search cars")
        device.click("Save result").click("Create Trip to Munich")
        if (device.shows("Not now")) device.click("Not now")
        device.back().back().click("Open menu").click("Trips").click("Trip to Munich")
        assertTrue(device.texts().toString(), device.shows("Saved cars (1)"))

        device.click("@id/popupMenu").pick("Mark as booked").type("@id/confirmationNumber", "HZ4711").click("Save")
        val texts = device.texts()
        assertFalse(texts.toString(), device.shows("Saved cars"))
        assertTrue(texts.toString(), texts.containsAll(listOf("PICK-UP", "DROP-OFF", agency, office.address)))
    }
}
