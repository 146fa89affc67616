package com.pelratra.android.common.config

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The layout direction that the app's screens, animations and date selector follow comes from the default locale.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class LocaleRtlCheckerTest {
    private val given = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(given)

    @Test
    fun aRightToLeftLocaleIsReportedAsRtl() {
        Locale.setDefault(Locale("ar"))
        assertTrue(LocaleRtlChecker().isRTL())
        Locale.setDefault(Locale.ENGLISH)
        assertFalse(LocaleRtlChecker().isRTL())
    }
}
