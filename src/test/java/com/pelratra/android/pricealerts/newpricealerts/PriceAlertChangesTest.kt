package com.pelratra.android.pricealerts.newpricealerts

import androidx.appcompat.widget.SwitchCompat
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 50's rules: pausing, resuming and deleting an alert change it on the server; with none left, the empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PriceAlertChangesTest {

    @Test
    fun pauseResumeAndDeleteChangeTheAlertOnTheServer() {
        // the launcher's price-alerts shortcut
        val device = Device()
        device.launch(device.launcherIntent().setAction("com.pelratra.android.intent.action.PRICE_ALERT")).click("OK")
        assertTrue(device.top is PriceAlertListActivity)
        device.createZurichBerlinAlert()
        val switch = { device.top.findViewById<SwitchCompat>(R.id.alertsSwitch) }
        assertTrue(switch().isChecked)

        // paused: the list read again from the server shows it off, then on again after resuming
        device.click("@id/alertsSwitch").pick("Refresh")
        assertFalse(switch().isChecked)
        device.click("@id/alertsSwitch").pick("Refresh")
        assertTrue(switch().isChecked)

        // swiped away and deleted: the empty state again
        device.swipe("Zurich (ZRH) - Berlin (BER)").click("Delete")
        assertFalse(device.shows("Zurich (ZRH) - Berlin (BER)"))
        assertTrue(device.shows("on a result to watch its price"))
    }
}
