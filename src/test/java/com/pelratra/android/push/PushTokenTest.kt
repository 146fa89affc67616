package com.pelratra.android.push

import com.pelratra.android.backend.PushServiceArea
import com.pelratra.android.common.device.DeviceIdProvider
import com.pelratra.android.run.Device
import com.pelratra.android.run.ShadowGooglePlayServicesUtilLight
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
        // on a phone without Google Play services the app registers its device id as the token, as the registration job
        // says (with them, it asks Firebase's instance id for the token, which Play services hand out: not rebuilt here)
        ShadowGooglePlayServicesUtilLight.installed = false
        val device = Device().startFromLauncher()
        device.newToken("firebase-token-1")
        val udid = DeviceIdProvider.getDeviceID(device.app)
        assertEquals(udid, synchronized(PushServiceArea.tokens) { PushServiceArea.tokens[udid] })
    }
}
