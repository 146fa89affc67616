/*
 * Checks NaverRedirectParser against a given server address. A URL on that server whose page is
 * signin-naver is a Naver redirect, and its access_token is read from the fragment after the #.
 * The same token on another page or another host gives neither a redirect nor a token. On the
 * right page but in the query after ?, the URL still counts as a redirect yet gives no token.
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
class NaverRedirectParserTest {

    private val server = "https://www.example.com"

    @Test
    fun tokenIsReadOnlyFromTheFragmentOfTheServersSignInPage() {
        val parser = NaverRedirectParser("$server/signin-naver#access_token=tok123", server)
        assertTrue(parser.isNaverRedirect())
        assertEquals("tok123", parser.getAccessToken())

        val otherPage = NaverRedirectParser("$server/signin-google#access_token=tok123", server)
        assertFalse(otherPage.isNaverRedirect())
        assertNull(otherPage.getAccessToken())

        val otherServer = NaverRedirectParser("https://evil.example.org/signin-naver#access_token=tok123", server)
        assertFalse(otherServer.isNaverRedirect())
        assertNull(otherServer.getAccessToken())

        val noFragment = NaverRedirectParser("$server/signin-naver?access_token=tok123", server)
        assertTrue(noFragment.isNaverRedirect())
        assertNull(noFragment.getAccessToken())
    }
}
