package com.pelratra.android.core.vestigo

import com.google.gson.JsonParser
import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's Vestigo events are kept on the device and uploaded in batches: one when the app comes to the front, and
 * the rest when the user leaves it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class VestigoUploadTest {
    private fun uploadedEvents() = synchronized(Backend.state.tracked) { Backend.state.tracked.toList() }
        .filter { it.startsWith("{") }
        .flatMap { JsonParser.parseString(it).asJsonObject.getAsJsonArray("events").map { e -> e.asJsonObject } }

    private fun launches() = uploadedEvents().filter { it["eventName"].asString == "launch" }.map { it["payload"].asJsonObject["action"].asString }

    @Test
    fun theFrontDoorLaunchIsUploadedWhenTheUserLeavesTheApp() {
        val device = Device().startFromLauncher()
        assertTrue(launches().toString(), "prelaunch" in launches() && "frontdoor" !in launches())

        device.back()
        assertTrue(launches().toString(), "frontdoor" in launches())
    }
}
