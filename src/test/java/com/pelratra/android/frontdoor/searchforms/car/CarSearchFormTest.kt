package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 34: the car search form from the front door: the pick-up place from the autocomplete and the dates the form
 * proposes start the search; a different drop-off left empty is refused with the form's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CarSearchFormTest {

    @Test
    fun aPlaceAndTheProposedDatesStartTheSearchAnEmptyDropOffIsRefused() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Zur").pick("Zurich")
        assertEquals(CarSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich") && device.shows("12:00 PM"))

        device.click("Different drop-off")
        assertFalse(device.shows("Fill in the fields marked in red"))
        device.click("Search cars")
        assertEquals(CarSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Fill in the fields marked in red"))

        device.click("Same drop-off").click("Search cars")
        assertEquals(StreamingCarSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich, Zurich, Switzerland"))
    }
}
