package com.pelratra.android.setting.about

import android.view.ViewGroup
import android.widget.ListView
import com.google.android.gms.oss.licenses.OssLicensesActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * Job 75: the profile's About row shows the version and this year's copyright; back on the profile, Terms of use opens
 * the web page; Open-source licences lists the libraries the build ships (the list it writes from its dependencies),
 * a row opening its licence.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class AboutFromProfileTest {
    @Test
    fun aboutAndTermsFromTheProfile() {
        val app = RuntimeEnvironment.getApplication()
        val brand = app.getString(R.string.BRAND_NAME)
        val device = Device().startFromLauncher().click("Open menu").click("Profile").click("About $brand")
        assertTrue(device.top is AboutActivity)
        assertTrue(device.shows(app.getString(R.string.ABOUT_SCREEN_VERSION, com.pelratra.android.BuildConfig.VERSION_NAME)))
        assertTrue(device.shows(app.getString(R.string.ABOUT_SCREEN_COPYRIGHT, LocalDate.now().year, brand)))
        device.back().click("Terms of use")
        assertTrue(device.top is com.pelratra.android.web.WebViewActivity)

        // Each non-empty line of the bundled list is split on tabs, and its first field is the
        // library name shown in the list.
        val libraries = OssLicensesMenuActivity::class.java.getResourceAsStream("third_party_licenses.txt")!!
            .bufferedReader().readLines().filter { it.isNotEmpty() }.map { it.split('\t') }
        device.back().click("Open-source licences")
        assertTrue(device.top is OssLicensesMenuActivity)
        assertTrue(device.shows(app.getString(R.string.OPENSOURCE_ATTRIBUTION_TITLE)))
        // There must be one list row for each non-empty line of the bundled list.
        assertEquals(libraries.size, (device.top.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView).count)
        val stdlib = libraries.single { it[0] == "Kotlin Stdlib" }
        // The stdlib row may be outside the visible part of the list, so it is scrolled to before
        // the click.
        device.scroll(stdlib[0]).click(stdlib[0])
        assertTrue(device.top is OssLicensesActivity)
        // Every field of the stdlib line must appear on its licence page.
        stdlib.forEach { assertTrue(device.shows(it)) }
    }
}
