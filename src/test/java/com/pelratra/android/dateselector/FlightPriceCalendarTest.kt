package com.pelratra.android.dateselector

import android.view.View
import android.view.ViewGroup
import com.pelratra.android.backend.Backend
import com.pelratra.android.dateselector.calendar.CalendarDayView
import com.pelratra.android.dateselector.calendar.net.CalendarColor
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
 * The flight form's calendar colours the days of a route by price from the stand-in: green the days of its cheapest
 * fare.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightPriceCalendarTest {

    @Test
    fun theCheapestDaysOfTheRouteAreGreen() {
        val device = Device().startFromLauncher().click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport")
        device.type("@id/destination", "Ber").pick("Berlin Brandenburg Airport")
        device.click(device.texts().first { runCatching { java.time.MonthDay.parse(it, DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US)) }.isSuccess })
        assertEquals(DateSelectorActivity::class.java, device.top.javaClass)
        device.step("wait:2")

        // the route's cheapest fare of each day of the coming year, from the timetable
        val flights = Backend.data.flights.filter { it.from == "ZRH" && it.to == "BER" }
        val today = LocalDate.now()
        val fares = (0L until 365L).map { today.plusDays(it) }.associateWith { d -> flights.filter { it.fliesOn(d) }.minOfOrNull { it.fares.economy } }
        val cheapest = fares.values.filterNotNull().min()

        // the days of this month from today on, as the calendar shows them
        val color = CalendarDayView::class.java.getDeclaredField("color").apply { isAccessible = true }
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        val days = all(device.top.window.decorView).filterIsInstance<CalendarDayView>().takeWhile { it.text.isNullOrEmpty() || it.text.toString().toInt() >= 1 }
        val month = days.dropWhile { it.text.isNullOrEmpty() }.takeWhile { it.text.isNotEmpty() }
        // the days of the form's range show the selection instead
        val selection = listOf("isStartSelection", "isMiddleSelection", "isEndSelection").map { CalendarDayView::class.java.getDeclaredField(it).apply { isAccessible = true } }
        val shown = month.filter { v -> v.text.toString().toInt() >= today.dayOfMonth && !v.isSelected && selection.none { it.get(v) == true } }
        assertTrue(shown.isNotEmpty())
        for (v in shown) {
            val day = today.withDayOfMonth(v.text.toString().toInt())
            assertEquals(day.toString(), fares[day] == cheapest, color.get(v) == CalendarColor.GREEN)
        }
    }
}
