package com.pelratra.android.dateselector

import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.params.HotelDatePolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The stays form's dates: the calendar opens on the current month, a tap on the check-in day and one on the check-out
 * day pick the range, the flexible-days pickers name the two days, and Done brings the range back to the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class DateSelectorTest {

    @Test
    fun aRangePickedOnTheCalendarComesBackToTheStaysForm() {
        val device = Device().startFromLauncher()
        device.click("Search stays").settle().click("@id/searchField")
        device.type(null, "Ber").pick("Germany")
        val format = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US)
        // the form proposes the earliest check-in its policy allows (yesterday until 3 a.m.)
        device.click(HotelDatePolicy.getEarliestDateAllowed().format(format))
        assertEquals(DateSelectorActivity::class.java, device.top.javaClass)

        // two days after today, each by the day and month the calendar's day says
        val checkIn = LocalDate.now().plusDays(1)
        val checkOut = checkIn.plusDays(3)
        device.pick("${checkIn.dayOfMonth} ${checkIn.month}").pick("${checkOut.dayOfMonth} ${checkOut.month}")
        // the flexible-days pickers under the calendar name the two days
        assertTrue(device.texts().toString(), device.shows(checkIn.format(format)) && device.shows(checkOut.format(format)))
        device.click("Done")

        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("${checkIn.format(format)} – ${checkOut.format(format)}"))
    }
}
