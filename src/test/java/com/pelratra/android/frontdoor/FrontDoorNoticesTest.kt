package com.pelratra.android.frontdoor

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 14: the front door shows the notices of the site it is on, each on the tabs it is for: the United States site's
 * warning and banner on the flights tab, the warning opening on its text; on the United Kingdom site, picked in the
 * drawer, its own instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FrontDoorNoticesTest {

    @Test
    fun theFrontDoorShowsTheSitesNotices() {
        val us = Backend.data.notices.filter { it.site == "us" && "flights" in it.verticals }
        val gb = Backend.data.notices.filter { it.site == "gb" && "flights" in it.verticals }
        val warning = us.single { it.type == "WARNING" }
        val device = Device().startFromLauncher()
        assertTrue(device.texts().toString(), us.all { device.shows(it.header!!) } && !device.shows(warning.text!!))
        device.click(warning.header!!)
        assertTrue(device.texts().toString(), device.shows(warning.text!!))

        // the switch is done once the drawer names the new site; the front door opened again shows that site's notices
        device.click("Open menu").click("United States").click("United Kingdom")
        repeat(60) { if (!device.shows("United Kingdom")) device.step("wait:1") }
        device.back().step("launcher")
        assertTrue(device.texts().toString(), gb.all { device.shows(it.header!!) } && us.none { device.shows(it.header!!) })
    }
}
