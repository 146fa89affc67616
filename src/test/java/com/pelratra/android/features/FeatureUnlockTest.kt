package com.pelratra.android.features

import com.pelratra.android.athome.AtHomeWebViewActivity
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A feature unlock link switches a server feature on for the user; the refreshed session's config overrides then turn
 * the app's feature on: here At Home, whose links the app opens only with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FeatureUnlockTest {
    @Test
    fun theUnlockLinkTurnsAtHomeOn() {
        val device = Device().startFromLauncher()
        assertFalse(FeaturesManager.get().Feature_At_Home())

        device.link("/feature/" + HashUtils.hashString("mob-kayak-at-home-v1_salt_20141215"))
        assertEquals("Turned on mob-kayak-at-home-v1", device.toast)
        assertTrue(FeaturesManager.get().Feature_At_Home())

        device.link("/at-home")
        assertEquals(AtHomeWebViewActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("swoodoo at home"))
    }
}
