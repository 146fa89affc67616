package com.pelratra.android.kayakhotels.chat

import com.pelratra.android.backend.Backend
import com.pelratra.android.backend.ChatApiServiceArea
import com.pelratra.android.backend.TripApiArea
import com.pelratra.android.core.util.HashUtils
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
 * Job 47: a signed-in user turns hotel messaging on with its feature link and adds to a trip a stay at the data set's
 * hotel that takes messages; the trip's hotel card opens its chat, where the user's message shows with its delivery
 * time and is still there when the chat is opened again; the hotel answers with a photo, its chat push opens the chat
 * with the answer, and a tap on it shows the photo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelChatFromPushTest {
    @Test
    fun theTripsHotelCardOpensTheChatAndTheHotelsAnswerComesAsAPush() {
        val device = Device()
        device.launch(device.launcherIntent()).click("OK").click("Skip").click("Allow")
        device.signUp("guest@example.com")
        device.link("/feature/" + HashUtils.hashString("mob-hotel-messaging_salt_20141215"))
        val hotel = Backend.data.hotels.single { it.id == "5536187" }
        device.startFirstTrip()
        device.type("@id/tripName", "Summer").click("@id/destinationText").type(null, hotel.city.name.take(4)).pick(hotel.city.name).click("Save")
        device.click("Add a plan").click("Hotel").type("@id/trips_hotel_event_edit_name_edit", hotel.name.take(6)).pick(hotel.name).click("Save")

        device.click(hotel.name).click("Hotel chat")
        assertTrue(device.texts().toString(), device.top is KayakHotelsChatActivity)
        device.type("Send the hotel a message.", "Is breakfast included?").click("Send").step("wait:2")
        val texts = device.texts()
        assertEquals(texts.toString(), "Just now", texts[texts.indexOf("Is breakfast included?") + 1])
        device.back().click("Hotel chat")
        assertTrue(device.texts().toString(), device.shows("Is breakfast included?"))

        @Suppress("UNCHECKED_CAST")
        val stay = TripApiArea.trips.values.flatMap { it.values }.flatMap { (it["eventDetails"] as List<Map<String, Any?>>) }.single()
        val push = ChatApiServiceArea.hotelWrites(stay["tripEventId"].toString(), hotel.name, "Breakfast is served from seven", java.awt.Color.BLUE)
        device.back().push(mapOf("payload" to Backend.gson.toJson(push))).tapNotification("Breakfast is served from seven")
        assertTrue(device.texts().toString(), device.top is KayakHotelsChatActivity && device.shows("Is breakfast included?") &&
            device.shows("Breakfast is served from seven"))
        device.click("Breakfast is served from seven")
        assertTrue(device.top is ChatImageViewerActivity)
    }
}
