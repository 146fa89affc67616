package com.pelratra.android.trips.details

import com.pelratra.android.backend.TripApiArea
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/** Jobs 57 and 58: a signed-in user adds a note to a new trip, then shares the trip with someone who may edit it, who then opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TripNoteAndSharingTest {
    @Test
    fun addNoteAndShareTrip() {
        val device = Device().startFromLauncher()
        device.signUp("nora@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Weekend").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        device.click("Add note").type("@id/tripNoteAddEditText", "Bring the museum pass").click("@id/tripNoteCreateButton")
        assertTrue(device.texts().toString(), device.shows("Bring the museum pass"))
        device.click("@id/actionbar_tripdetails_share")
        device.click("Let someone edit").type(null, "max@example.com")
        device.click("Share").click("@id/actionbar_tripdetails_share")
        assertTrue(device.texts().toString(), device.shows("Shared with max@example.com"))
        // the invited editor signs in on this phone and opens the trip from its link, with its note
        device.back().back().back().click("N").click("Sign out").click("Sign out").back()
        device.signUp("max@example.com").link("/trips/" + TripApiArea.trips.values.flatMap { it.keys }.single())
        assertTrue(device.texts().toString(), device.shows("Weekend") && device.shows("Bring the museum pass"))
    }
}
