package com.pelratra.android.profile.travelers

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/** Job 70: a signed-in user adds a traveller with a loyalty program from the travel preferences, edits the name and removes the traveller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SavedTravelersTest {
    @Test
    fun addEditAndRemoveATraveler() {
        val device = Device().startFromLauncher()
        device.signUp("ann@example.com")
        device.click("A").click("@id/preferencesRowClickableView").click("@id/travelersRowClickableView")

        device.click("Add a traveler")
        device.type("@id/travelerEditFirstName", "Ann").type("@id/travelerEditLastName", "Example")
        device.type("@id/travelerEditEmail", "ann@example.com").type("@id/travelerEditPhone", "+41 44 555 12 12")
        // the first program offered is the first airline's, by name
        val program = Backend.data.airlines.map { "${it.name} loyalty" }.sorted().first()
        device.click("Add a reward program").type("@id/fidelityCode", "FF123456").click("Save")
        assertTrue(device.shows(program) && device.shows("FF123456"))
        device.click("Save")
        assertTrue(device.shows("Ann Example"))

        // edited: the list and the travel preferences show the new name, read back from the account
        device.click("Ann Example")
        assertTrue(device.shows("FF123456"))
        device.type("@id/travelerEditFirstName", "Anna").click("Save")
        assertTrue(device.shows("Anna Example"))
        device.back()
        assertTrue(device.shows("Anna Example"))

        device.click("@id/travelersRowClickableView").swipe("Anna Example")
        // the dialog's message and its button both read "Delete": the button is tapped
        (device.dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        device.step("wait:1")
        assertTrue(device.shows("No saved travelers"))
        device.back()
        assertFalse(device.shows("Anna Example"))
    }
}
