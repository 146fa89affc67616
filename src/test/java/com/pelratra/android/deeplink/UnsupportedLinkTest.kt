/*
 * Follows a site link that no screen takes and checks the intent started outside the app.
 */
package com.pelratra.android.deeplink

import android.content.Intent
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A link of the site that the app has no screen for goes on to the browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class UnsupportedLinkTest {
    @Test
    fun aLinkWithoutAScreenOpensInTheBrowser() {
        val device = Device().startFromLauncher()
        device.link("/news/tools-for-travels-return")
        // The last outside intent is the one for this link.
        val browser = device.startedOutside.last()
        // The browser is chosen by a selector with the app-browser category.
        assertTrue(browser.selector!!.hasCategory(Intent.CATEGORY_APP_BROWSER))
        assertTrue(browser.dataString!!.endsWith("/news/tools-for-travels-return"))
        // No outside intent targets the app's own package, so the app never reopens the link
        // itself.
        assertEquals(0, device.startedOutside.count { it.component?.packageName == device.app.packageName })
    }
}
