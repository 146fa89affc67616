package com.pelratra.android.k4b

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.testutil.signUp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * Job 42: on the business site, a business account's flight from Zurich to Berlin asks a colleague (the other account
 * of the same e-mail domain) for approval; the flight shows the request pending, and so does the trip it is filed under.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TripApprovalTest {
    @Test
    fun aFlightAsksAColleagueForApprovalAndItsTripShowsItPending() {
        val device = Device().startFromLauncher()
        // the colleague's account, then the traveller's, made on the business site from the drawer's site list
        device.signUp("bob@acme.example").click("B").click("Sign out").click("Sign out").back()
        device.click("Open menu").click("United States").click("United States (business)").step("wait:3")
        device.signUp("ann@acme.example")

        device.click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights")
        assertTrue(device.texts().toString(), device.shows("Results follow the travel policy of Acme") && device.shows("In policy"))

        // the cheapest trip on the form's dates (out tomorrow, back three days later): its booking sites ask for approval
        val out = LocalDate.now().plusDays(1)
        fun fares(from: String, to: String, day: LocalDate) =
            Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }.map { it.fares.economy }
        device.click("$" + (fares("ZRH", "BER", out).min() + fares("BER", "ZRH", out.plusDays(3)).min())).click("View deals")
        device.click("Request approval")
        assertTrue(device.texts().toString(), device.shows("bob@acme.example") && !device.shows("ann@acme.example"))
        device.click("bob@acme.example").click("Request approval")
        assertTrue(device.texts().toString(), device.shows("Approval request sent") && device.shows("Pending approval"))

        // the trip to Berlin the request is filed under: a business trip, its approval pending
        device.back().back().back().back().click("Open menu").click("Trips")
        val texts = device.texts()
        val trip = texts.indexOf("Berlin")
        assertTrue(texts.toString(), trip >= 0 && texts.subList(trip, texts.size).containsAll(listOf("Business trip", "Pending approval")))
    }
}
