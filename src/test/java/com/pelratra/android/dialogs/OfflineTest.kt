package com.pelratra.android.dialogs

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With the connection lost, a search the user starts from a form tells the user so instead of searching.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class OfflineTest {
    @Test
    fun aStaysSearchOfflineShowsTheNoInternetDialog() {
        val device = Device().startFromLauncher().click("Search stays").click("@id/searchField")
            .type("@id/location", "Berl").pick("Berlin")
        device.offline().click("Search stays")
        assertTrue(device.texts().toString(), device.dialog != null && device.shows("No internet connection"))
    }
}
