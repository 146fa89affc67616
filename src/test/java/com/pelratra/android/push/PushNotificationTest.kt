/*
 * Plays push messages through the Device harness and follows them to the screens they open. A
 * price alert posted after the user allows notifications must land on the watchlist channel and
 * open the price alert list. Dismissing a second alert must reach the app's dismissal receiver.
 * The test then signs a user up and builds two trips by moving one hotel of the first trip into a
 * second. It reads their encoded ids back from the backend and checks that trip-update and
 * collaboration pushes open the right trip.
 */
package com.pelratra.android.push

import android.app.NotificationManager
import com.pelratra.android.backend.Backend
import com.pelratra.android.backend.TripApiArea
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.run.Device
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip
import com.pelratra.android.trips.details.TripDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A price alert push, for a user who allowed notifications: it is posted on the price alerts channel and opens the
 * price alerts; swiping another away is reported to the app. Of pushes about two of the user's trips, the older one
 * opens its own trip, and a collaboration push opens its trip with the sharing sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PushNotificationTest {
    /**
     * Payload for a trip push: pushId, type and message vary, and the trip's encoded id decides
     * which trip a tap opens.
     */
    private fun trip(id: String, trip: Any?, type: String, message: String) =
        """{"pushId":"$id","type":"$type","title":"Your trip","message":"$message","encodedTripId":"$trip"}"""
    private fun alert(id: String, body: String) = """{"pushId":"$id","type":"farealert","vertical":"flight","title":"Price drop","body":"$body"}"""

    @Test
    fun aPriceAlertPushIsPostedOnItsChannelAndOpensThePriceAlerts() {
        val device = Device()
        // Unlike startFromLauncher, this answers the push prompt with Allow, so notifications are
        // permitted.
        device.launch(device.launcherIntent()).click("OK").click("Skip").click("Allow")

        device.step("push:" + alert("pa1", "ZRH to BER, 129 USD"))
        val manager = shadowOf(device.app.getSystemService(NotificationManager::class.java))
        // single() fails the test unless exactly one notification was posted.
        val posted = manager.allNotifications.single()
        assertEquals(NotificationChannelType.CHANNEL_WATCHLIST.getId(device.app), posted.channelId)
        assertEquals(listOf("Price drop: ZRH to BER, 129 USD"), device.notifications())

        device.tapNotification("ZRH to BER")
        assertEquals(PriceAlertListActivity::class.java, device.top.javaClass)

        device.step("push:" + alert("pa2", "ZRH to VIE, 99 USD")).dismissNotification("ZRH to VIE")
        // Robolectric records the broadcasts sent, and the dismissal counts once one of them
        // targets NotificationDismissedReceiver.
        assertTrue(shadowOf(device.app as android.app.Application).broadcastIntents.any { it.component?.className == NotificationDismissedReceiver::class.java.name })

        device.back().launcher().signUp("kim@example.com").startFirstTrip()
        device.type("@id/tripName", "Autumn").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        // Needs at least two Berlin hotels, since destructuring a shorter list throws.
        val (first, second) = Backend.data.hotels.filter { it.city.name == "Berlin" }.map { it.name }
        device.click("Add a plan").click("Hotel").type("@id/trips_hotel_event_edit_name_edit", first).click("Save")
        device.pick("Add plan").click("Hotel").type("@id/trips_hotel_event_edit_name_edit", second).click("Save")
        device.click(first).pick("Move to another trip").type("@id/newTripNameEdit", "Winter").click("Move")
        // Maps trip name to encoded id across every stored account's trips; a repeated name keeps
        // the last one.
        val trips = TripApiArea.trips.values.flatMap { it.values }.associate { it["tripName"] to it["encodedTripId"] }
        for (name in listOf("Autumn", "Winter")) device.step("push:" + trip(name, trips[name], "updatedTrip", "A booking was added to $name"))
        // Autumn's push came first, so this checks that the tap opens that older trip rather than
        // the newest one.
        device.tapNotification("added to Autumn")
        assertTrue(device.texts().toString(), device.top is TripDetailsActivity && device.shows("Autumn") && !device.shows("Winter"))
        device.step("push:" + trip("tc1", trips["Winter"], "tripCollab", "max joined Winter")).tapNotification("max joined Winter")
        assertTrue(device.texts().toString(), device.top is TripDetailsActivity && device.shows("Winter") && device.shows("Let someone edit"))
    }
}
