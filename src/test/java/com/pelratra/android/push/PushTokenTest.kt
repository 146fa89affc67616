package com.pelratra.android.push

import com.pelratra.android.backend.PushServiceArea
import com.pelratra.android.common.device.DeviceIdProvider
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A new push token: Firebase hands it to the app, which registers the device for pushes with the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PushTokenTest {
    @Test
    fun aNewTokenRegistersTheDeviceForPushes() {
        val device = Device().startFromLauncher()
        device.newToken("firebase-token-1")
        val udid = DeviceIdProvider.getDeviceID(device.app)
        assertEquals("firebase-token-1", synchronized(PushServiceArea.tokens) { PushServiceArea.tokens[udid] })
    }
}
