package com.pelratra.android.trips.summaries.activities

import com.pelratra.android.backend.MagicLinkApiArea
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Job 62: a signed-in user plans a trip that is over (the 1st and 2nd of this month) and reads its travel stats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TravelStatsTest {
    @Test
    fun statsOfAPastTrip() {
        assumeTrue("the trip must be over: the 1st and 2nd of this month are past", LocalDate.now().dayOfMonth > 2)
        val device = Device().startFromLauncher()
        device.click("@id/loginButton").click("More sign-in options").click("Create a swoodoo account")
        device.type("@id/emailInput", "ted@example.com").click("Continue").click("Create account")
        device.link(MagicLinkApiArea.lastLink("ted@example.com")!!).step("wait:3")
        device.click("Open menu").click("Trips").click("Start planning")
        device.type("@id/tripName", "Winter").click("@id/destinationText").type(null, "Berl").pick("Berlin")
        device.click("@id/startDateText").click("1").click("Done").click("@id/endDateText").click("2").click("Done").click("Save")
        device.back().back().click("Open menu").click("Trips").click("See all")
        val texts = device.texts()
        fun value(label: String) = texts[texts.indexOf(label) - 1]
        assertEquals(texts.toString(), "2", value("days on the road"))
        assertEquals(texts.toString(), "1", value("country visited"))
        assertEquals(texts.toString(), "1", value("city"))
    }
}
