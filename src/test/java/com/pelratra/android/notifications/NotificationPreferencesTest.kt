package com.pelratra.android.notifications

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/** Job 71: a signed-in user allows push notifications, turns a push category (its row's texts beside its switch) and an e-mail subscription over; both show the new choice when reopened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class NotificationPreferencesTest {
    /** The switch of the row titled [title]. */
    private fun Device.switchOf(title: String): SwitchCompat {
        fun all(v: View): Sequence<View> = sequence { yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i))) }
        val label = all(top.window.decorView).first { it is TextView && it.isShown && it.text.toString() == title }
        return (label.parent as View).findViewById(R.id.toggle)
    }

    @Test
    fun pushCategoryAndEmailSubscription() {
        val device = Device().startFromLauncher()
        device.signUp("ann@example.com")
        device.click("A").click("Notifications").click("Push notifications")

        // the push permission asked from the list
        device.click("Allow")
        assertFalse(device.shows("Turn on notifications"))
        // a row's title and description stand one under the other, beside its switch
        val row = device.switchOf("Deals and offers").parent as View
        val (title, description, toggle) = listOf(R.id.title, R.id.description, R.id.toggle).map { row.findViewById<View>(it) }
        assertTrue(title.right <= toggle.left && description.right <= toggle.left && description.top >= title.bottom)
        val deals = device.switchOf("Deals and offers").isChecked
        device.click("@id/toggle", row = "Deals and offers")
        device.step("wait:1").back().click("Push notifications")
        assertEquals(!deals, device.switchOf("Deals and offers").isChecked)

        device.back().click("Emails")
        val newsletter = device.switchOf("Newsletter").isChecked
        device.click("@id/toggle", row = "Newsletter")
        device.step("wait:1").back().click("Emails")
        assertTrue(device.shows("Newsletter"))
        assertEquals(!newsletter, device.switchOf("Newsletter").isChecked)
    }
}
