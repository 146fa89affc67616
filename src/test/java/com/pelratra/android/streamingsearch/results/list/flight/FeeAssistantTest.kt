package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import kotlin.math.roundToInt

/** The fee assistant of the ZRH → BER results: one checked bag and paying by American Express reprice the trips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FeeAssistantTest {

    @Test
    fun aCheckedBagAndTheCardsFeeAreAddedToThePrices() {
        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights").click("Fees")
        assertTrue(device.texts().toString(), device.shows("Checked bags") && device.shows("Visa credit card"))
        device.click("@id/checkedBagsIncrement").click("American Express").click("Show results")

        // the form's dates (out tomorrow, back three days later), one adult: the airline's own price of each trip with
        // its first checked bag on both flights, plus the card's fee at the airline
        val out = LocalDate.now().plusDays(1)
        val back = out.plusDays(3)
        val amex = Backend.data.paymentMethods.first { it.name == "American Express" }
        fun flights(from: String, to: String, day: LocalDate) = Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }
        val cheapest = flights("ZRH", "BER", out).flatMap { o -> flights("BER", "ZRH", back).map { b ->
            val price = o.fares.economy + b.fares.economy + Backend.data.airline(o.airline)!!.checkedBagFee + Backend.data.airline(b.airline)!!.checkedBagFee
            price + (price * amex.fees.getValue("AIRLINE") / 100).roundToInt()
        } }.min()
        device.scroll("$$cheapest")
    }
}
