package com.pelratra.android.trips.details

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/** Job 58: from a trip's share sheet the user shares all new trips with someone; the next trip planned is shared with them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class AutoShareNewTripsTest {
    @Test
    fun nextTripIsSharedAutomatically() {
        val device = Device().startFromLauncher()
        device.signUp("ida@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Spring").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        device.click("@id/actionbar_tripdetails_share").click("Share all new trips").type("@id/userEmail", "max@example.com").click("@id/shareButton")
        assertTrue(device.texts().toString(), !device.shows("Shared with max@example.com"))
        device.pick("Delete trip").click("Delete").click("Start planning")
        device.type("@id/tripName", "Summer").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        // job 53: a trip of the trips list swiped toward the end opens its share sheet
        device.back().step("swipe:Summer>end")
        assertTrue(device.texts().toString(), device.shows("Shared with max@example.com"))
    }
}
