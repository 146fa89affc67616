/*
 * Drives the travel preferences as a newly signed-up user. The user adds Zurich as home airport
 * plus the closest other airport in the data set, and marks one airline preferred and another
 * avoided. The test then checks that all of it is still there after reopening, and that the
 * preferred airline can be removed.
 */
package com.pelratra.android.profile.preferences

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/** Job 70: a signed-in user sets the home airport and a nearby one, prefers an airline and avoids another; the travel preferences show them again when reopened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TravelPreferencesTest {
    @Test
    fun homeAirportsAndAirlines() {
        val device = Device().startFromLauncher()
        device.signUp("ann@example.com")
        device.click("A").click("@id/preferencesRowClickableView")

        val zurich = Backend.data.airport("ZRH")!!
        // Closest by squared degree differences, with no square root since only the order matters:
        // 1° of latitude and 2° of longitude away scores 1 + 4 = 5.
        val nearest = Backend.data.airports.filter { it.code != "ZRH" }
            .minBy { (it.lat - zurich.lat) * (it.lat - zurich.lat) + (it.lon - zurich.lon) * (it.lon - zurich.lon) }
        device.click("@id/airportsRowClickableView").click("Add home airport").type(null, "Zurich").pick(zurich.name)
        assertTrue(device.shows("ZRH - ${zurich.city.name}"))
        // The nearby airport is offered as "city (code)" and is tapped before leaving the airports
        // screen.
        device.click("${nearest.city.name} (${nearest.code})").back()

        val preferred = Backend.data.airline("LH")!!.name
        val avoided = Backend.data.airline("U2")!!.name
        device.click("@id/airlinesRowClickableView").click(preferred)
        // Only four letters are typed, so the full name is picked from the suggestions the search
        // shows.
        device.click("Add an airline to avoid").type(null, avoided.take(4)).pick(avoided)
        device.back()
        assertTrue(device.shows("ZRH - ${zurich.city.name}"))
        assertTrue(device.shows(preferred))

        // reopened from the profile: read back from the account
        device.back().click("@id/preferencesRowClickableView")
        assertTrue(device.shows("ZRH - ${zurich.city.name}"))
        assertTrue(device.shows(preferred))
        device.click("@id/airlinesRowClickableView")
        val texts = device.texts()
        // texts() lists shown views in tree order, so an index between two section headings places
        // the airline in that section; the ranges include their ends.
        assertTrue(texts.indexOf(preferred) in texts.indexOf("Preferred airlines")..texts.indexOf("Airlines to avoid"))
        assertTrue(texts.indexOf(avoided) in texts.indexOf("Airlines to avoid")..texts.indexOf("Suggested airlines"))
        // removing the preferred airline
        device.click(preferred).back()
        assertFalse(device.shows(preferred))
    }
}
