package com.pelratra.android.dateselector

import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.run.Device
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
        val today = LocalDate.now()
        device.click(today.format(format))
        assertEquals(DateSelectorActivity::class.java, device.top.javaClass)

        // two days within the month shown, after today
        val checkIn = today.plusDays(1).takeIf { it.month == today.month } ?: today
        val checkOut = (3L downTo 1L).map { checkIn.plusDays(it) }.firstOrNull { it.month == checkIn.month } ?: checkIn.plusDays(1)
        device.click(checkIn.dayOfMonth.toString()).click(checkOut.dayOfMonth.toString())
        // the flexible-days pickers under the calendar name the two days
        assertTrue(device.texts().toString(), device.shows(checkIn.format(format)) && device.shows(checkOut.format(format)))
        device.click("Done")

        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("${checkIn.format(format)} – ${checkOut.format(format)}"))
    }
}
