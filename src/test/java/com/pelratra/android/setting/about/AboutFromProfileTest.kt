package com.pelratra.android.setting.about

import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Job 75: the profile's About row shows the version and this year's copyright; back on the profile, Terms of use opens the web page. */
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
    }
}
