package com.pelratra.android.frontdoor

import com.pelratra.android.backend.Backend
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.MonthDay
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * With the device in Berlin, the stays tab lists the property types of the stays there, each from its cheapest night,
 * and a type opens the stays form; the cars tab lists the car classes of the offices at Berlin's airports, with how
 * many offers each has and the cheapest rental for the dates shown, and a class opens the car form set to that class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PropertyTypeAndCarTypeSectionsTest {

    @Test
    fun propertyTypesAndCarTypesShowAndOpenTheirForms() {
        val device = Device().startFromLauncher()
        val berlin = Backend.data.city("BER-C")!!
        device.location(berlin.lat, berlin.lon).click("Search stays").scroll("Stays by property type")
        val cheapestNight = Backend.data.hotels.filter { it.cityId == berlin.id }.groupBy { it.type }
            .mapKeys { it.key.replaceFirstChar(Char::uppercase) }.mapValues { (_, hotels) -> hotels.minOf { it.nightly } }
        var texts = device.texts()
        val types = cheapestNight.keys.filter { it in texts }
        assertTrue(texts.toString(), types.size >= 2 && types.all { texts[texts.indexOf(it) + 1] == "from $${cheapestNight[it]}" })
        device.click(types.last())
        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)

        device.back().click("Search cars").step("wait:2").scroll("See all")
        val airports = Backend.data.airportsOf(berlin.id).map { it.code }
        val offices = Backend.data.cars.offices.filter { it.airport in airports }
        texts = device.texts()
        val dates = Regex("""\w{3} \d{1,2}(?=, )""").findAll(texts.first { it.contains(" – ") }).map { MonthDay.parse(it.value, DateTimeFormatter.ofPattern("MMM d", Locale.US)) }.toList()
        val pickup = dates[0].atYear(LocalDate.now().year)
        val days = ChronoUnit.DAYS.between(pickup, dates[1].atYear(pickup.year).let { if (it < pickup) it.plusYears(1) else it })
        val classes = Backend.data.cars.classes.filter { c -> c.name in texts && offices.any { c.code in it.rates } }
        assertTrue(texts.toString(), texts.any { it.contains(berlin.name) } && classes.size >= 2 && classes.all { c ->
            val renting = offices.filter { c.code in it.rates }
            texts.subList(texts.indexOf(c.name) + 1, texts.indexOf(c.name) + 3) == listOf("${renting.size} results", "from $${renting.minOf { it.rates.getValue(c.code) } * days}")
        })
        device.click(classes.first().name)
        assertEquals(CarSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("${classes.first().name} cars"))
    }
}
