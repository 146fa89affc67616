package com.pelratra.android.dialogs

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With the connection lost, a screen that loads its data from the server tells the user so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class OfflineTest {
    @Test
    fun theTripsListOfflineShowsTheNoInternetDialog() {
        val device = Device().startFromLauncher().offline()
        device.click("Open menu").click("Trips")
        assertTrue(device.dialog != null && device.shows("No internet connection"))
    }
}
