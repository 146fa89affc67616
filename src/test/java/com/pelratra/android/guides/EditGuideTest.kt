package com.pelratra.android.guides

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.createGuide

/**
 * Job 45, editing: the creator of a guide taps its name to edit it; the form keeps them there while the title is
 * empty (its save button is off and the field asks for the guide's name); the new title shows on the guide;
 * deleting the guide takes it off the guides list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class EditGuideTest {
    @Test
    fun renameAndDeleteAGuide() {
        val zurich = Backend.data.city("ZRH-C")!!
        val device = Device().startFromLauncher()
        device.signUp("bo@example.com")
        device.location(zurich.lat, zurich.lon)
        device.createGuide("B", "Old town", zurich, "Bo")

        device.click("@id/guideName").type("@id/guideName", "").click("Save")
        assertTrue(device.top is com.pelratra.android.guides.ui.edit.GuideEditActivity)
        assertTrue(device.shows("Guide name"))
        device.type("@id/guideName", "Lake walks").click("Save")
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity)
        assertTrue(device.shows("Lake walks") && !device.shows("Old town"))

        // the guide's screen from before the edit is still below the renamed one's: back leaves it
        device.pick("Delete").click("Delete").back()
        assertTrue(device.top is com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorActivity)
        assertFalse(device.shows("Lake walks") || device.shows("Old town"))
    }
}
