package com.android.kayak.arbaggage

import android.Manifest
import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import androidx.lifecycle.ViewModelProvider
import com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoHeader
import com.android.kayak.arbaggage.views.baggageinfo.BaggageInfoItem
import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The bag-size check as the front door starts it (its travel tool shows only where ARCore runs, which this device does
 * not, so the test starts it the way the tool does): Start asks for the camera; the dimensions the scanner hands on
 * are checked against the airlines' carry-on limits from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ArBaggageFitTest {

    @Test
    fun theScannedBagIsCheckedAgainstEachAirlinesLimits() {
        val device = Device().startFromLauncher()
        // a phone with OpenGL ES 3, which the scan screen needs
        shadowOf(device.app.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
        ArBaggageActivity.start(device.top, false)
        device.settle().click("Start")
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(device.top).lastRequestedPermission?.requestedPermissions?.toList())

        // a bag of 38 × 54 × 22 cm measured (width, height, length in metres)
        val activity = device.top as ArBaggageActivity
        ViewModelProvider(activity).get(ArBaggageViewModel::class.java).measuredDimensions.value = BaggageDimensions(0.38f, 0.54f, 0.22f)
        device.settle()
        assertTrue(device.texts().toString(), device.shows("Fits as carry-on"))

        val items = ViewModelProvider(activity).get(AirlineBaggageViewModel::class.java).baggageItems.value!!
        val checkedFrom = items.indexOfFirst { it is BaggageInfoHeader && !it.allowed }.takeIf { it >= 0 } ?: items.size
        fun names(list: List<Any>) = list.filterIsInstance<BaggageInfoItem>().map { it.airlineName }.toSet()
        // an airline takes it as carry-on when each side, shortest to longest, is within its limit's
        val bag = listOf(22.0, 38.0, 54.0)
        val (fit, checked) = Backend.data.airlines.partition { a ->
            a.carryOn.split('x').map { it.toDouble() }.sorted().zip(bag).all { (limit, side) -> side <= limit }
        }
        assertEquals(fit.map { it.name }.toSet(), names(items.subList(0, checkedFrom)))
        assertEquals(checked.map { it.name }.toSet(), names(items.subList(checkedFrom, items.size)))
    }
}
