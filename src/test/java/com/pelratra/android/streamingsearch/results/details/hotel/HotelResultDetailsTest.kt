package com.pelratra.android.streamingsearch.results.details.hotel

import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A hotel of the Berlin results: its overview, its rates per booking site, its reviews and its price alert switch, which
 * saves the stay to a trip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelResultDetailsTest {

    @Test
    fun tappingAHotelShowsItsOverviewRatesAndReviews() {
        val device = Device().startFromLauncher().click("Search stays").click("@id/searchField")
        device.type("@id/location", "Berl").pick("Berlin").click("Search stays")

        device.click("Grand Tiergarten Palace")
        assertEquals(HotelResultDetailsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("5-star hotel in Berlin") && device.shows("Grand Tiergarten Palace, Berlin, Germany")
            && device.shows("Get price alerts for this hotel"))
        device.scroll("Fitness center")

        // both sites that sell it, the second 6% dearer
        device.click("Rates")
        assertTrue(device.texts().toString(), device.shows("Hotel website") && device.shows("$289") && device.shows("StayWell Booking") && device.shows("$306"))

        device.click("Reviews")
        assertTrue(device.texts().toString(), device.shows("9.1 Superb") && device.shows("2011 reviews") && device.shows("Pool was great"))

        // signed out, the price alert switch asks for a sign-in first
        device.click("Overview").click("@id/toggle")
        assertEquals(LoginSignupActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Save to your watchlist"))

        // signed up (which ends at the front door), switched on it lists the hotel's price alert and the toolbar says Saved;
        // switched off, the alert goes and the toolbar offers Save again
        device.click("More sign-in options").click("Create a swoodoo account").type("@id/emailInput", "ann@example.com")
        device.click("Continue").click("Create account").mail("ann@example.com").step("wait:3")
        for (on in listOf(true, false)) {
            device.click("Search stays").click("@id/searchField").click("Search stays").click("Grand Tiergarten Palace").click("@id/toggle")
            // the toolbar says at once whether the stay is saved (its icon before the word)
            assertTrue(device.texts().toString(), device.texts().any { it.trimStart('\uFFFC', ' ') == if (on) "Saved" else "Save" })
            device.back().back().back().click("Open menu").click("Price alerts")
            assertEquals(device.texts().toString(), on, device.shows("Grand Tiergarten Palace") && device.shows("1 Room, 2 Guests"))
            device.back()
        }

        // jobs 53 and 59: the trip the stay was saved to asks to connect an inbox; after "No thanks", and with the trip
        // deleted, the empty trips list offers a first trip instead
        device.click("Open menu").click("Trips").click("Berlin").scroll("No thanks").click("No thanks")
        device.pick("Delete trip").click("Delete")
        assertTrue(device.texts().toString(), device.shows("Start planning") && !device.shows("Connect your inbox"))
    }
}
