package com.pelratra.android.feedback

import com.pelratra.android.backend.Backend
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 74: the rating prompt comes as FeedbackPromptManager decides: nine different screens seen (the sign-in screen
 * of the first start and stays searches for eight cities) and a later start of the app; "Yes" asks for a rating, and
 * "Rate now" opens the app's page in the store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class RatingPromptTest {
    @Test
    fun ninePlacesSearchedAndASecondStartBringTheRatingPrompt() {
        val app = RuntimeEnvironment.getApplication()
        val brand = app.getString(R.string.BRAND_NAME)
        val enjoying = app.getString(R.string.APP_RATING_PROMPT_ARE_YOU_ENJOYING_DIALOG, brand)
        val device = Device().startFromLauncher().click("Search stays")
        for (city in Backend.data.cities.take(8).map { it.name }) {
            device.click("@id/searchField").type("@id/location", city.take(4)).pick(city).click("Search stays")
            assertTrue(device.top is HotelSearchResultsActivity)
            device.back().back()
        }
        // the first start never prompts
        assertFalse(device.shows(enjoying))

        device.back().step("launcher")
        assertTrue(device.top is FrontDoorActivity)
        // the prompt comes five seconds after the front door shows
        repeat(8) { if (!device.shows(enjoying)) device.step("wait:1") }
        assertTrue(device.shows(enjoying))
        device.click(app.getString(R.string.APP_RATING_YES_DIALOG_BUTTON_LABEL))
        assertTrue(device.shows(app.getString(R.string.APP_RATING_PROMPT_RATE_APP_DIALOG_TITLE, brand)))
        assertTrue(device.shows(app.getString(R.string.APP_RATING_PROMPT_RATE_APP_DIALOG_MESSAGE, brand)))
        device.click(app.getString(R.string.APP_RATING_PROMPT_RATE_DIALOG_BUTTON_LABEL))
        assertEquals("market://details?id=${app.packageName}", device.startedOutside.last().dataString)
    }
}
