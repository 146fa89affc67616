/*
 * The stand-in backend's data set (the JSON files of stubs/backend/data): cities, airports, airlines, a flight timetable with
 * fares, hotels per city, car offices and classes, booking providers, guide tags, each site's front door notices, and how
 * much of each currency a dollar buys (its prices are dollars). Part of the backend stand-in.
 */
package com.pelratra.android.backend

import com.google.gson.reflect.TypeToken

/** [activities]: the themes the city is known for (explore's keys: beach, family, gambling, golf, island, nude, romantic, ski). */
class City(val id: String, val name: String, val region: String, val countryCode: String, val country: String, val lat: Double, val lon: Double, val timeZone: String,
           val activities: List<String>)

/** [terminals]: the names of the airport's terminals (the flight tracker's gates and the directory's terminal maps). */
class Airport(val code: String, val name: String, val cityId: String, val lat: Double, val lon: Double, val terminals: List<String>?) {
    val city: City get() = Backend.data.city(cityId)!!
}

class Airline(val code: String, val name: String, val phone: String, val website: String, val carryOn: String, val checkedBagFee: Int, val secondBagFee: Int)

class Fares(val economy: Int, val premium: Int, val business: Int, val first: Int?)

/** A scheduled flight: [departs] is local time "HH:mm", [days] the ISO weekdays (1 = Monday) it flies. */
class Flight(val airline: String, val number: String, val from: String, val to: String, val departs: String, val minutes: Int,
             val days: String, val via: List<String>, val aircraft: String, val fares: Fares, val providers: List<String>) {
    fun fliesOn(date: java.time.LocalDate) = date.dayOfWeek.value.toString() in days
}

class Hotel(val id: String, val cityId: String, val name: String, val stars: Int, val rating: Double, val reviews: Int, val lat: Double,
            val lon: Double, val nightly: Int, val chain: String?, val type: String, val amenities: List<String>, val providers: List<String>) {
    val city: City get() = Backend.data.city(cityId)!!
}

class CarAgency(val code: String, val name: String)
class CarClass(val code: String, val name: String, val sample: String, val seats: Int, val bags: Int, val doors: Int, val transmission: String)
class CarOffice(val id: String, val airport: String, val agency: String, val address: String, val type: String, val lat: Double, val lon: Double, val rates: Map<String, Int>)
class Cars(val agencies: List<CarAgency>, val classes: List<CarClass>, val offices: List<CarOffice>)

class Provider(val code: String, val name: String, val bookingPath: String)

/** A way to pay: [fees] the percent of the price each booking provider adds for it (none listed: no fee). */
class PaymentMethod(val code: String, val name: String, val fees: Map<String, Double>)

/** A tag a guide can carry: [tag] its key (a GuideCategory of the app), [tagName] its name. */
class GuideTag(val tag: String, val tagName: String)
/**
 * A notice a site ([site]: its country code) shows on the front door tabs of [verticals]: [type] INFO, WARNING or
 * IMAGE_BANNER; a banner's picture [image] is drawn in [color].
 */
class Notice(val site: String, val verticals: List<String>, val type: String, val header: String?, val text: String?, val image: String?, val color: String?)

/** A city's climate through the year, January first: each month's average [highs] and [lows] (°C) and its [precipitation] (mm). */
class Climate(val cityId: String, val highs: List<Int>, val lows: List<Int>, val precipitation: List<Int>)

class Data(
    val cities: List<City>,
    val airports: List<Airport>,
    val airlines: List<Airline>,
    val flights: List<Flight>,
    val hotels: List<Hotel>,
    val cars: Cars,
    val providers: List<Provider>,
) {
    fun city(id: String) = cities.firstOrNull { it.id == id }
    fun airport(code: String) = airports.firstOrNull { it.code.equals(code, ignoreCase = true) }
    fun airline(code: String) = airlines.firstOrNull { it.code.equals(code, ignoreCase = true) }
    fun provider(code: String) = providers.firstOrNull { it.code == code }
    fun airportsOf(cityId: String) = airports.filter { it.cityId == cityId }
    val paymentMethods: List<PaymentMethod> by lazy { read<List<PaymentMethod>>("paymentmethods") }
    /** Per currency code, the units of it a US dollar buys. */
    val rates: Map<String, Double> by lazy { read<Map<String, Double>>("rates") }
    val guideTags: List<GuideTag> by lazy { read<List<GuideTag>>("guidetags") }
    val notices: List<Notice> by lazy { read<List<Notice>>("notices") }
    val climates: List<Climate> by lazy { read<List<Climate>>("climate") }

    companion object {
        private inline fun <reified T> read(name: String): T {
            val text = Data::class.java.getResourceAsStream("/backend/$name.json")!!.reader().readText()
            return Backend.gson.fromJson(text, object : TypeToken<T>() {}.type)
        }

        fun load() = Data(read("cities"), read("airports"), read("airlines"), read("flights"), read("hotels"), read("cars"), read("providers"))
    }
}
