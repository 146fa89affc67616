package com.pelratra.android.newflighttracker

import androidx.viewpager.widget.ViewPager
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightTrackerSearchTest {
    @Test
    fun trackerSearchOffersItsSearchTabs() {
        val stack = FlightTrackerSearchActivity.buildTaskStack(RuntimeEnvironment.getApplication())
        val intent = stack.editIntentAt(stack.intentCount - 1)!!
        assertEquals(FlightTrackerSearchActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<android.view.View>(R.id.pager)
        assertTrue(pager is ViewPager && pager.adapter!!.count > 1)
    }
}
