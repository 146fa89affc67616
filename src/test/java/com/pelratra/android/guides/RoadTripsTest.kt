package com.pelratra.android.guides

import com.pelratra.android.backend.Backend
import com.pelratra.android.backend.HotelSearchPollArea
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.addPlace
import kotlin.math.roundToInt

/**
 * Jobs 44 and 45 with road trips: a signed-in user in New York turns road trips on with the site's feature link, makes
 * a guide a road trip starting in New York and tags it; the tag shows on it; they add a hotel of the city, which shows
 * as a stay with its price per night, after the distance from the starting point to it; the road trip shows so again
 * when it is opened anew from the guides; it is listed in the guides' road trips tab and in the front door's road trips.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class RoadTripsTest {
    @Test
    fun aTaggedRoadTrip() {
        val city = Backend.data.city("NYC-C")!!
        val hotel = Backend.data.hotels.first { it.cityId == city.id }
        val km = HotelSearchPollArea.km(city.lat, city.lon, hotel.lat, hotel.lon).roundToInt()
        val device = Device().startFromLauncher()
        device.signUp("cy@example.com")
        device.link("/feature/" + HashUtils.hashString("all-roadtrips-v1_salt_20141215")).step("wait:3")
        device.location(city.lat, city.lon)
        device.click("C").click("Guides").click("Guides").click("Create guide")
        device.type("@id/guideName", "Coast drive").click("Make it a road trip").click("Starting point")
        device.type(null, city.name).step("wait:1").pick(city.country)
        device.type("@id/userName", "Cy").click("@id/termsOfUse").click("@id/saveButton")
        device.click("Add a tag").type("@id/smartySearchText", "sce").step("wait:1").pick("Scenery")
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity)
        assertTrue(device.shows("Coast drive") && device.shows("Scenery"))
        device.addPlace(hotel.name.substringBefore(' '), hotel.name)
        device.click("@id/saveButton").click("Places")
        assertTrue(device.shows(hotel.name) && device.shows("$${hotel.nightly} per night") && device.shows("$km km"))

        device.back()
        assertTrue(device.shows("Your road trips") && device.shows("Coast drive"))
        device.click("Coast drive")
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity && device.shows(hotel.name) && device.shows("$km km"))
        assertTrue(device.scroll("Scenery").shows("Scenery"))
        device.back().click("Road trips")
        assertTrue(device.shows("Road trips near ${city.name}") && device.shows("Coast drive"))

        device.back().back().scroll("Road trips from ${city.name}")
        assertTrue(device.top is com.pelratra.android.frontdoor.FrontDoorActivity && device.shows("Coast drive"))
    }
}
