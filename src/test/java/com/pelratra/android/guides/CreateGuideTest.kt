package com.pelratra.android.guides

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import androidx.core.view.allViews
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.addPlace
import com.pelratra.android.testutil.createGuide

/**
 * Job 45: a signed-in user whose device is in Zurich opens the guides from the profile, starts a new guide from the
 * menu, names it, picks its city and their public name, and saves it; on the guide they add a note and a hotel of the
 * city from the place picker, its type changed from a stay to culture; both show on the guide, and again when it is
 * opened anew from the guides list; the note, opened and edited, shows its new text there and on the guide; the hotel,
 * opened from the guide, shows its name, type and description, and its type's pin on its small map; an edit saved
 * from there shows on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CreateGuideTest {
    @Test
    fun startAGuide() {
        val zurich = Backend.data.city("ZRH-C")!!
        val hotel = Backend.data.hotels.first { it.cityId == zurich.id }
        val device = Device().startFromLauncher()
        device.signUp("ann@example.com")
        device.location(zurich.lat, zurich.lon)
        device.createGuide("A", "Old town", zurich, "Ann")
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity)
        assertTrue(device.shows("Old town") && device.shows("${zurich.name}, ${zurich.country}") && device.shows("Ann"))

        device.click("Add to guide").click("Add a note").type("@id/noteText", "Walk the lake shore").click("Save")
        device.addPlace(hotel.name.substringAfterLast(' '), hotel.name)
        device.click("Accommodations").click("Culture")
        device.type("@id/placeDescription", "Rooms over the river").click("@id/saveButton").click("Places")
        assertTrue(device.shows("Walk the lake shore") && device.shows(hotel.name) && device.shows("Rooms over the river"))

        device.back().click("Old town")
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity)
        assertTrue(device.shows("Walk the lake shore") && device.shows(hotel.name) && device.shows("Rooms over the river"))

        device.click("Walk the lake shore").click("Edit").type("@id/noteText", "Walk the lake shore at dawn").click("Save")
        assertTrue(device.top is com.pelratra.android.guides.ui.entries.notes.GuidesNoteActivity && device.shows("Walk the lake shore at dawn"))
        device.back()
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity && device.shows("Walk the lake shore at dawn"))

        device.click(hotel.name).step("wait:2")
        assertTrue(device.top is com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity && device.shows(hotel.name) && device.shows("Culture") && device.shows("Rooms over the river"))
        val pin = android.graphics.BitmapFactory.decodeResource(device.top.resources, R.drawable.pin_guides_culture)
        assertTrue(device.top.findViewById<android.view.View>(R.id.mapView).allViews.any {
            it is android.widget.ImageView && it.isShown && (it.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.sameAs(pin) == true
        })

        // an edit saved from the place's screen shows there
        device.click("Edit place").type("@id/placeDescription", "Rooms by the river").click("@id/saveButton")
        assertTrue(device.top is com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity && device.shows("Rooms by the river"))
    }
}
