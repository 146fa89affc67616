/*
 * Sends feedback the way a user would, from the launcher through the profile's Send feedback and
 * the rating prompt to the feedback form. It then checks the thank-you text and the request the
 * server recorded.
 */
package com.pelratra.android.setting.feedback

import com.pelratra.android.backend.FeedbackServiceArea
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 74: the profile's Send feedback asks whether the user enjoys the app; "Not really" leads to the feedback form, whose message reaches the server and is thanked for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SendFeedbackTest {
    @Test
    fun feedbackFromTheProfileIsSent() {
        val app = RuntimeEnvironment.getApplication()
        // Each `Device` call returns the device, so the steps chain in the order they are taken.
        val device = Device().startFromLauncher().click("Open menu").click("Profile").click("Send feedback")
        assertTrue(device.shows(app.getString(R.string.APP_RATING_NO_DIALOG_BUTTON_LABEL)))
        // The rating prompt's "no" answer leads to a second question, whose "Yes" opens the form.
        device.click(app.getString(R.string.APP_RATING_NO_DIALOG_BUTTON_LABEL)).click("Yes")
        assertTrue(device.top is FeedbackActivity)
        device.type("Your email address", "cy@example.com").type("Enter your comments", "The map is too small").click("Send feedback")
        assertTrue(device.shows(app.getString(R.string.FEEDBACK_SCREEN_MESSAGE_SUBMITTED)))
        // `FeedbackServiceArea.received` collects the feedback requests. The last one is this
        // submission, with the message under "body" and the email under "username".
        val sent = FeedbackServiceArea.received.last()
        assertEquals("The map is too small", sent["body"])
        assertEquals("cy@example.com", sent["username"])
    }
}
