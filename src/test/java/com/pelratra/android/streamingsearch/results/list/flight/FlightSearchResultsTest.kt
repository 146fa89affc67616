package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A round-trip search ZRH → BER from the front door's flight form: the trips of the timetable on the form's dates, sorted
 * from the sort row; then a multi-city search from the results' edit form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightSearchResultsTest {

    @Test
    fun zurichBerlinListsTheTimetablesTripsWithTheirPrices() {
        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights")
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich – Berlin"))

        // the form's default dates: out tomorrow, back three days later; one adult in economy
        val out = LocalDate.now().plusDays(1)
        val back = out.plusDays(3)
        fun flights(from: String, to: String, day: LocalDate) = Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }
        val trips = flights("ZRH", "BER", out).flatMap { o -> flights("BER", "ZRH", back).map { b -> o to b } }
        val cheapest = trips.minOf { (o, b) -> o.fares.economy + b.fares.economy }

        // the sort row reorders the list: the cheapest trip first, then the quickest (the cheaper of equally quick ones)
        device.click("Cheapest")
        assertEquals(device.texts().toString(), "$$cheapest", device.texts().first { it.startsWith("$") })
        assertTrue(device.texts().toString(), device.shows("ZRH") && device.shows("BER"))
        device.click("Quickest")
        val quickest = trips.minWith(compareBy({ (o, b) -> o.minutes + b.minutes }, { (o, b) -> o.fares.economy + b.fares.economy })).first
        val departs = LocalTime.parse(quickest.departs).format(DateTimeFormatter.ofPattern("h:mma", Locale.US))
        assertEquals(device.texts().toString(), departs, device.texts().first { it.matches(Regex("\\d{1,2}:\\d{2}[AP]M")) })

        // the results' edit form, switched to multi-city: ZRH → BER on the first leg's date, then the added leg from BER
        // to LHR three days later; its search lists both legs, the cheapest at the two legs' cheapest fares
        device.click("@id/toolbar").click("Round-trip").pick("Multi-city")
        device.click("From").type(null, "Zur").pick("Zurich Airport").click("To").type(null, "Berl").pick("Berlin Brandenburg Airport")
        device.click("Add flight").click("To").type(null, "Lond").pick("London Heathrow")
        device.click("Search flights").click("Cheapest")
        val legs = device.texts().joinToString("")
        assertTrue(legs, legs.contains("ZRH – BER") && legs.contains("BER – LHR"))
        val multiCity = flights("ZRH", "BER", out).minOf { it.fares.economy } + flights("BER", "LHR", back).minOf { it.fares.economy }
        assertEquals(device.texts().toString(), "$$multiCity", device.texts().first { it.startsWith("$") })
    }
}
