/*
 * Drives the app from the launcher to a car search for Paris, then checks that the car results
 * screen is on top and shows its empty state.
 */
package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The data set has no car office at Paris's airports: the search finds no car and says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CarOfficeLessPlaceTest {

    @Test
    fun aPlaceWithoutOfficesHasNoCars() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Par").pick("Paris").click("Search cars")
        assertEquals(StreamingCarSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Nothing here yet"))
        // No text may start with a dollar sign, since prices are shown that way; the screen's
        // texts are the failure message.
        assertFalse(device.texts().toString(), device.texts().any { it.startsWith("$") })
    }
}
