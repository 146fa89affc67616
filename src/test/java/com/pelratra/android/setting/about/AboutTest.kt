package com.pelratra.android.setting.about

import android.widget.TextView
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class AboutTest {
    @Test
    fun aboutShowsThisYearsCopyrightAndTheVersion() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val brand = activity.getString(R.string.BRAND_NAME)
        // `TextView.text` is a `CharSequence`, so it is turned into a `String` before being
        // compared.
        assertEquals(activity.getString(R.string.ABOUT_SCREEN_COPYRIGHT, LocalDate.now().year, brand),
            activity.findViewById<TextView>(R.id.copyright).text.toString())
        assertEquals(activity.getString(R.string.ABOUT_SCREEN_VERSION, com.pelratra.android.BuildConfig.VERSION_NAME), activity.findViewById<TextView>(R.id.version).text.toString())
    }
}
