/*
 * Checks under Robolectric that the guides front door activity, once built and run through its
 * lifecycle, holds the front door fragment in its layout slot.
 */
package com.pelratra.android.guides

import com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorActivity
import com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorFragment
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class GuidesFrontDoorTest {
    @Test
    fun guidesOpenWithTheirFrontDoor() {
        // setup() takes the activity through create, start and resume, so its fragment is in place
        // before the lookup.
        val activity = Robolectric.buildActivity(GuidesFrontDoorActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.guidesFrontDoorFragment) is GuidesFrontDoorFragment)
    }
}
