package com.pelratra.android.push

import android.app.NotificationManager
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A price alert push, for a user who allowed notifications: it is posted on the price alerts channel and opens the
 * price alerts; swiping another away is reported to the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PushNotificationTest {
    private fun alert(id: String, body: String) = """{"pushId":"$id","type":"farealert","vertical":"flight","title":"Price drop","body":"$body"}"""

    @Test
    fun aPriceAlertPushIsPostedOnItsChannelAndOpensThePriceAlerts() {
        val device = Device()
        device.launch(device.launcherIntent()).click("OK").click("Skip").click("Allow")

        device.step("push:" + alert("pa1", "ZRH to BER, 129 USD"))
        val manager = shadowOf(device.app.getSystemService(NotificationManager::class.java))
        val posted = manager.allNotifications.single()
        assertEquals(NotificationChannelType.CHANNEL_WATCHLIST.getId(device.app), posted.channelId)
        assertEquals(listOf("Price drop: ZRH to BER, 129 USD"), device.notifications())

        device.tapNotification("ZRH to BER")
        assertEquals(PriceAlertListActivity::class.java, device.top.javaClass)

        device.step("push:" + alert("pa2", "ZRH to VIE, 99 USD")).dismissNotification("ZRH to VIE")
        assertTrue(shadowOf(device.app as android.app.Application).broadcastIntents.any { it.component?.className == NotificationDismissedReceiver::class.java.name })
    }
}
