package com.pelratra.android.guides

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.addPlace
import com.pelratra.android.testutil.createGuide

/**
 * Job 45, reordering: the creator of a guide with a note and then a hotel opens "Edit" from the guide's menu, drags
 * the hotel above the note and taps Done; the guide lists the hotel first, and again when opened anew from the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ReorderGuideTest {
    @Test
    fun dragAPlaceAboveANote() {
        val zurich = Backend.data.city("ZRH-C")!!
        val hotel = Backend.data.hotels.first { it.cityId == zurich.id }
        val device = Device().startFromLauncher()
        device.signUp("cy@example.com")
        device.location(zurich.lat, zurich.lon)
        device.createGuide("C", "Old town", zurich, "Cy")
        device.click("Add to guide").click("Add a note").type("@id/noteText", "Walk the lake shore").click("Save")
        device.addPlace(hotel.name.substringAfterLast(' '), hotel.name)
        device.click("@id/saveButton").click("Places")
        val firstOf = { device.texts().indexOfFirst { it.contains(hotel.name) } < device.texts().indexOfFirst { it.contains("Walk the lake shore") } }
        assertTrue(!firstOf())

        device.pick("Edit").drag(hotel.name, "Walk the lake shore").click("Done")
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity && firstOf())
        device.back().click("Old town")
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity && firstOf())
    }
}
