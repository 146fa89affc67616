package com.pelratra.android.smarty

import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightOriginAutocompleteTest {
    @Test
    fun aPrefixListsTheMatchingCitiesAndAirportsAndAPickFillsTheForm() {
        // the app has asked this device for sign-in before (that prompt, the login screen, belongs to the account jobs)
        val device = Device().startFromLauncher().click("@id/searchField")
        assertEquals(FlightSearchFormActivity::class.java, device.top.javaClass)

        // London has two airports: its metro code first, then each airport
        device.type("@id/origin", "Lon")
        assertTrue(device.texts().toString(), device.shows("London") && device.shows("LON") && device.shows("London Heathrow"))
        device.scroll("London Gatwick")
        assertFalse(device.shows("Berlin"))

        // nothing in the data set starts with "Xyz"
        device.type("@id/origin", "Xyz")
        assertTrue(device.texts().toString(), device.shows("No matches found"))

        device.type("@id/origin", "Ber")
        device.pick("Berlin Brandenburg Airport")
        assertEquals("BER", device.top.findViewById<android.widget.EditText>(com.pelratra.android.swoodoo.R.id.origin).text.toString())
    }
}
