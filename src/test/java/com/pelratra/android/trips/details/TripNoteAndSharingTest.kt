package com.pelratra.android.trips.details

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/** Jobs 57 and 58: a signed-in user adds a note to a new trip, then shares the trip with someone who may edit it. */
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
    }
}
