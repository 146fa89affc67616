package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.backend.CarSearchApiArea
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Job 34: the car search form from the front door: the pick-up place from the autocomplete, the pick-up and drop-off
 * days and the pick-up time picked on the form's calendar start the search (the results' toolbar names them), of the
 * car types picked in the type sheet (None, then All, searches every class); a different drop-off left empty is
 * refused with the form's message. The driver's age is asked where the site's config asks for it (the United Kingdom
 * site), and an age out of the sheet's range is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CarSearchFormTest {

    @Test
    fun aPlaceAndThePickedDaysAndTimeStartTheSearchAnEmptyDropOffIsRefusedTheUnitedKingdomSiteAsksTheDriversAge() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Zur").pick("Zurich")
        assertEquals(CarSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich") && device.shows("12:00 PM"))
        // the United States site does not ask the driver's age
        assertFalse(device.shows("Driver age"))

        // the calendar from the form's date: two days a few days ahead, each by the day and month the calendar's day
        // says, and the pick-up time from its spinner (the drop-off keeps the calendar's 1:00 PM)
        val pickUp = LocalDate.now().plusDays(5)
        val dropOff = pickUp.plusDays(3)
        device.click("@id/pickupDate").pick("${pickUp.dayOfMonth} ${pickUp.month}").pick("${dropOff.dayOfMonth} ${dropOff.month}")
            .click("12:00 PM").pick("9:00 AM").click("Done")
        val day = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US)
        assertTrue(device.texts().toString(), device.shows(pickUp.format(day)) && device.shows("9:00 AM") && device.shows(dropOff.format(day)))

        device.click("Different drop-off")
        assertFalse(device.shows("Fill in the fields marked in red"))
        device.click("Search cars")
        assertEquals(CarSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Fill in the fields marked in red"))

        // the car type sheet, with its title: None, then the compact class alone
        device.click("Same drop-off").click("All cars")
        assertTrue(device.texts().toString(), device.shows("Car type"))
        device.click("None").click("Compact").click("Done").click("Search cars")
        assertEquals(StreamingCarSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich, Zurich, Switzerland") && device.shows("VW Golf") && !device.shows("VW Polo"))
        // the search carries the picked days and times: the toolbar names them, the stand-in was asked for them
        val dayAndTime = DateTimeFormatter.ofPattern("EEE, MMM d, h:mm a", Locale.US)
        assertTrue(device.texts().toString(), device.shows("${pickUp.atTime(9, 0).format(dayAndTime)} – ${dropOff.atTime(13, 0).format(dayAndTime)}"))
        assertEquals(listOf(pickUp.atTime(9, 0) to dropOff.atTime(13, 0)),
            synchronized(CarSearchApiArea.searches) { CarSearchApiArea.searches.values.map { it.pickup to it.dropoff } })
        // None, then All searches every class
        device.back().click("Compact").click("None").click("All").click("Done").click("Search cars")
        assertTrue(device.texts().toString(), device.shows("VW Golf") && device.shows("VW Polo"))

        // on the United Kingdom site the form asks the driver's age, refuses one out of range and searches with it
        device.back().back().click("Open menu").click(Locale("", "US").getDisplayCountry(Locale.US))
            .pick(Locale("", "GB").getDisplayCountry(Locale.US)).step("wait:3")
        device.click("Search cars").click("Cars")
        assertEquals(CarSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Driver age 26-70"))
        device.click("Driver age 26-70")
        assertTrue(device.texts().toString(), device.shows("Driver between 26 and 70") && device.shows("Other (18-110)"))
        device.click("Other (18-110)").type("@id/driverAge", "15").click("Done")
        assertTrue(device.texts().toString(), device.shows("Enter a driver age between 18 and 110"))
        device.type("@id/driverAge", "22").click("Done")
        assertTrue(device.texts().toString(), device.shows("Driver age 22") && !device.shows("Other (18-110)"))
        device.click("Search cars")
        assertEquals(StreamingCarSearchResultsActivity::class.java, device.top.javaClass)
        // the age reaches the search (the first search, on the United States site, carried none)
        assertEquals(listOf(22), synchronized(CarSearchApiArea.searches) { CarSearchApiArea.searches.values.mapNotNull { it.driverAge } })
    }
}
