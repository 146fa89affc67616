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
 * Jobs 44 and 45 with road trips: a signed-in user in Boston turns road trips on with the site's feature link, makes
 * a guide a road trip starting in Boston and tags it; the tag shows on it; they add New York's hotel, which shows as a
 * stay with its price per night, after the distance from the starting point to it; its map offers the filter sheet for
 * the places along the route, whose Popular leaves New York on the map and not Boston's stay; the road trip shows so again
 * when it is opened anew from the guides; it is listed in the guides' road trips tab and in the front door's road trips,
 * and still in the guides' road trips tab some 285 km away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class RoadTripsTest {
    @Test
    fun aTaggedRoadTrip() {
        val city = Backend.data.city("BOS-C")!!
        val newYork = Backend.data.city("NYC-C")!!
        val hotel = Backend.data.hotels.first { it.cityId == newYork.id }
        val stay = Backend.data.hotels.first { it.cityId == city.id }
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

        device.pick("Guide detail map").step("wait:2")
        assertTrue(device.shows(newYork.name) && device.shows(stay.name))
        device.click("Filter").click("Popular").click("Done").step("wait:1")
        assertTrue(device.shows(newYork.name) && !device.shows(stay.name))

        device.back().back()
        assertTrue(device.shows("Your road trips") && device.shows("Coast drive"))
        device.click("Coast drive")
        assertTrue(device.top is com.pelratra.android.guides.ui.details.GuideDetailsActivity && device.shows(hotel.name) && device.shows("$km km"))
        assertTrue(device.scroll("Scenery").shows("Scenery"))
        device.back().click("Road trips")
        assertTrue(device.shows("Road trips near ${city.name}") && device.shows("Coast drive"))

        device.back().back().scroll("Road trips from ${city.name}")
        assertTrue(device.top is com.pelratra.android.frontdoor.FrontDoorActivity && device.shows("Coast drive"))

        // some 285 km south of Boston the road trip is still near, though the position's whole degrees are 375 km away
        device.location(city.lat - 2.56, city.lon).click("C").click("Guides").click("Guides").click("Road trips")
        assertTrue(device.shows("Road trips near ${city.name}") && device.shows("Coast drive"))
    }
}
