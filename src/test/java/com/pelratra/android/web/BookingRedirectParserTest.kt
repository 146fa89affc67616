/*
 * Checks BookingRedirectParser on five redirect strings. A bookingauth host under the kayak or
 * swoodoo scheme is a booking redirect and yields its accessToken or errorMsg query value, leaving
 * the other null. An https URL with the same path, another host under the app scheme, or a string
 * with a space in the host is not a booking redirect and gives no token.
 */
package com.pelratra.android.web

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingRedirectParserTest {

    @Test
    fun onlyTheAppSignInRedirectYieldsTokenOrErrorMessage() {
        val kayak = BookingRedirectParser("kayak://bookingauth?accessToken=abc123")
        assertTrue(kayak.isBookingRedirect)
        assertEquals("abc123", kayak.accessToken)
        assertNull(kayak.errorMsg)

        val swoodoo = BookingRedirectParser("swoodoo://bookingauth?errorMsg=denied")
        assertTrue(swoodoo.isBookingRedirect)
        assertEquals("denied", swoodoo.errorMsg)
        assertNull(swoodoo.accessToken)

        val web = BookingRedirectParser("https://www.example.com/bookingauth?accessToken=abc123")
        assertFalse(web.isBookingRedirect)
        assertNull(web.accessToken)

        val otherPath = BookingRedirectParser("kayak://login?accessToken=abc123")
        assertFalse(otherPath.isBookingRedirect)
        assertNull(otherPath.accessToken)

        val unparsable = BookingRedirectParser("kayak://booking auth?accessToken=abc123")
        assertFalse(unparsable.isBookingRedirect)
        assertNull(unparsable.accessToken)
    }
}
