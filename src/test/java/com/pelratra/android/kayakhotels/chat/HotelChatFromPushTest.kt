package com.pelratra.android.kayakhotels.chat

import com.pelratra.android.backend.Backend
import com.pelratra.android.backend.ChatApiServiceArea
import com.pelratra.android.backend.ServerArea
import com.pelratra.android.backend.TripApiArea
import com.pelratra.android.kayakhotels.chat.media.ChatImageViewerActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/**
 * Job 47: a signed-in user's trip has a stay at a hotel picked from the suggestions (a booking the hotel can chat
 * about, on a site with hotel messaging); the hotel writes with a photo, the chat push opens the hotel chat, which lists
 * the message; the user sends one, shown with its delivery time; a tap on the hotel's message shows its photo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelChatFromPushTest {
    @Test
    fun theChatPushOpensTheHotelChat() {
        ServerArea.configOverrides["feature.mob-hotel-messaging"] = true
        val device = Device()
        device.launch(device.launcherIntent()).click("OK").click("Skip").click("Allow")
        device.signUp("guest@example.com")
        val hotel = Backend.data.hotels.first { it.city.name == "Berlin" }.name
        device.startFirstTrip()
        device.type("@id/tripName", "Summer").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        device.click("Add a plan").click("Hotel").type("@id/trips_hotel_event_edit_name_edit", hotel.take(6)).pick(hotel).click("Save")

        @Suppress("UNCHECKED_CAST")
        val stay = TripApiArea.trips.values.flatMap { it.values }.flatMap { (it["eventDetails"] as List<Map<String, Any?>>) }.single()
        val push = ChatApiServiceArea.hotelWrites(stay["tripEventId"].toString(), hotel, "Welcome to Berlin", java.awt.Color.BLUE)
        device.push(mapOf("payload" to Backend.gson.toJson(push))).tapNotification("Welcome to Berlin")
        assertTrue(device.texts().toString(), device.top is KayakHotelsChatActivity && device.shows(hotel) && device.shows("Welcome to Berlin"))

        device.type("Send the hotel a message.", "Is breakfast included?").click("Send").step("wait:2")
        val texts = device.texts()
        assertEquals(texts.toString(), "Just now", texts[texts.indexOf("Is breakfast included?") + 1])
        device.click("Welcome to Berlin")
        assertTrue(device.top is ChatImageViewerActivity)
    }
}
