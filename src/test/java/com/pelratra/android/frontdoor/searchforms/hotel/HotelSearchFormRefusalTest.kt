package com.pelratra.android.frontdoor.searchforms.hotel

import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stays search form's own check: no search without a destination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelSearchFormRefusalTest {

    @Test
    fun aSearchWithoutADestinationIsRefusedWithTheFormsMessage() {
        val device = Device().startFromLauncher()
        // a search of another kind a moment ago: the form opens on its parameters, with no stay destination yet
        SearchParamsStore.saveLatestSearchTimestamp(device.app)
        device.click("Search stays").click("@id/searchField")
        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)

        device.click("Search stays")
        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Choose a destination, valid dates and at least one adult per room"))
    }
}
