/*
 * Checks that a review score given in tenths is shown with one decimal, formatted for whatever
 * default locale is set at call time.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.app.Application
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewScoreFormatterTest {
    @Test
    fun scoreInTenthsShowsOneDecimalInTheUsersLocale() {
        assertEquals("swoodoo", RuntimeEnvironment.getApplication().getString(R.string.app_name))
        Locale.setDefault(Locale.GERMANY)
        // 87 tenths is 8.7, and the German locale writes the decimal separator as a comma.
        assertEquals("8,7", ReviewScoreFormatter.getFormattedReviewScore(87))
        Locale.setDefault(Locale.US)
        // 100 tenths keeps its zero decimal and reads 10.0, not 10.
        assertEquals("10.0", ReviewScoreFormatter.getFormattedReviewScore(100))
    }
}
