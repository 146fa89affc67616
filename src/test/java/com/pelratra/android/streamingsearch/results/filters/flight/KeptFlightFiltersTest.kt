package com.pelratra.android.streamingsearch.results.filters.flight

import android.view.View
import android.widget.TextView
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.flight.StreamingFlightSearchResultsActivity
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A stops filter set on the results of a flight search is applied again to the next search of the same route:
 * its results open with one active filter, which the filters screen offers to reset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class KeptFlightFiltersTest {

    @Test
    fun aFilterSetOnOneSearchIsAppliedToTheNextSearchOfTheRoute() {
        val device = Device().startFromLauncher().click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights")
        fun activeFilters() = device.top.findViewById<TextView>(R.id.activeCount).takeIf { it.isShown }?.text?.toString()
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertFalse(activeFilters() == "1")

        device.click("@id/filters").click("Nonstop only").back().back()
        device.click("Search flights")
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertEquals("1", activeFilters())
        device.click("@id/filters")
        assertEquals(StreamingFlightFiltersActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Reset"))
    }
}
