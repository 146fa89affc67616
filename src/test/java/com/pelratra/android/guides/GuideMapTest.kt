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
 * Job 45, the guide's map: a signed-in user in Zurich makes a guide with two of the city's hotels, one of them typed as
 * culture, and opens its map from the menu; each place shows as a card with a chip for each type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class GuideMapTest {
    /** On the guide's map, a type's chip leaves only the places of that type, and a place's card opens it. */
    @Test
    fun theMapFiltersItsPlaces() {
        val zurich = Backend.data.city("ZRH-C")!!
        val (stay, sight) = Backend.data.hotels.filter { it.cityId == zurich.id }.take(2)
        val device = Device().startFromLauncher()
        device.signUp("ann@example.com")
        device.location(zurich.lat, zurich.lon)
        device.createGuide("A", "Lake", zurich, "Ann")
        device.addPlace(stay.name.substringAfterLast(' '), stay.name)
        device.click("@id/saveButton")
        device.addPlace(sight.name.substringAfterLast(' '), sight.name)
        device.click("Accommodations").click("Culture").click("@id/saveButton").click("Places")

        device.pick("Guide detail map").step("wait:2")
        assertTrue(device.shows("Accommodations") && device.shows("Culture") && device.shows(stay.name) && device.shows(sight.name))
        device.click("Culture").step("wait:1")
        assertTrue(device.shows(sight.name) && !device.shows(stay.name))
        device.click(sight.name, rows = true).step("wait:2")
        assertTrue(device.top is com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity && device.shows(sight.name) && device.shows("Culture"))
    }
}
