package com.pelratra.android.frontdoor.searchforms.hotel

import android.view.View
import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stays search form, opened from the front door's stays tab: destination, guests and property types. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelSearchFormTest {

    private fun openForm(device: Device): Device {
        device.click("Search stays").click("@id/searchField")
        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)
        return device
    }

    /** One of the guests sheet's steppers (rooms, adults, children) gets a tap on its + . */
    private fun increment(device: Device, stepper: Int) {
        device.dialog!!.findViewById<View>(stepper).findViewById<View>(R.id.incrementButton).performClick()
        device.settle()
    }

    @Test
    fun aDestinationFromThePickerAChildWithItsAgeAndThePropertyTypesMakeTheSearch() {
        val device = openForm(Device().startFromLauncher())
        device.type("@id/location", "Berl").pick("Berlin")
        assertTrue(device.shows("1 Room, 2 Guests"))

        device.click("1 Room, 2 Guests")
        increment(device, R.id.childrenStepper)
        assertTrue(device.texts().toString(), device.shows("Child 1") && device.shows("Choose an age for each child"))
        device.click("Child 1").pick("5 years")
        assertTrue(device.shows("5 years"))
        device.click("Done")
        assertTrue(device.texts().toString(), device.shows("1 Room, 3 Guests"))

        device.click("Search stays")
        assertEquals(HotelSearchResultsActivity::class.java, device.top.javaClass)
        // Grand Tiergarten Palace: 289 a night, and 20 a night for the third guest in the room
        assertTrue(device.texts().toString(), device.shows("Berlin") && device.shows("1 room, 3 guests") && device.shows("$309"))

        // back on the form, the property types: the hostel and the apartments alone
        device.back()
        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)
        device.click("@id/propertyTypeOptions")
        assertTrue(device.texts().toString(), device.shows("Hotels and more") && device.shows("Rentals") && device.shows("Guesthouse"))
        device.click("None").click("Hostel").click("Apartment").click("Done")
        assertTrue(device.texts().toString(), device.shows("Rentals, Hostel"))
        device.click("Search stays")
        assertEquals(HotelSearchResultsActivity::class.java, device.top.javaClass)
        val (picked, others) = Backend.data.hotels.filter { it.cityId == "BER-C" }.partition { it.type == "hostel" || it.type == "apartment" }
        assertTrue(picked.isNotEmpty() && others.isNotEmpty())
        picked.forEach { device.scroll(it.name) }
        others.forEach { assertFalse(it.name, device.shows(it.name)) }

        // back on the form, the screen turns with the child's age picker open: the form, its sheet and the picker are made anew
        device.back().click("1 Room, 3 Guests").click("Child 1")
        device.top.recreate()
        device.settle().pick("6 years")
        assertTrue(device.texts().toString(), device.shows("6 years"))
    }
}
