package com.pelratra.android.deeplink

import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A short link is expanded by the site first, then opens the page it stands for: here the price alerts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ShortLinkTest {
    @Test
    fun aShortLinkOpensThePageItStandsFor() {
        val device = Device().startFromLauncher()
        device.link("https://short.example/alerts")
        assertEquals(PriceAlertListActivity::class.java, device.top.javaClass)
    }
}
