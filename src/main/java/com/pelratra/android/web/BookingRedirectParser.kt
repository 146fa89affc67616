/*
 * Parses a redirect URL and reads the access token or error message from its query string. The
 * constructor parses the URL once, and `uri` stays null if parsing fails. `accessToken` and
 * `errorMsg` both go through the public lookup, which needs the URI to be a booking redirect and
 * to hold exactly one matching parameter. Any failure is reported to the crash reporter and
 * returned as null.
 */
package com.pelratra.android.web

import com.pelratra.android.core.util.CrashReporter
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException

class BookingRedirectParser(urlToParse: String) {

    /**
     * Null when the constructor's parse failed, so the redirect check is false and every lookup
     * yields null.
     */
    private var uri: URI? = null

    init {
        try {
            uri = URI(urlToParse)
        } catch (e: UnsupportedEncodingException) {
            CrashReporter.crashlytics(e)
        } catch (e: URISyntaxException) {
            CrashReporter.crashlytics(e)
        }

    }

    /**
     * Turns the lookup's exceptions into null. This includes the NullPointerException raised when
     * the URI has no query.
     */
    private fun getStringFromUriFragment(key: String): String? {
        var stringFromUriFragment: String? = null

        try {
            stringFromUriFragment = getStringFromUriFragment(uri, key)
        } catch (e: NullPointerException) {
            CrashReporter.crashlytics(e)
        } catch (e: MalformedURLException) {
            CrashReporter.crashlytics(e)
        }

        return stringFromUriFragment
    }

    val accessToken: String?
        get() = getStringFromUriFragment(ACCESS_TOKEN_KEY)

    val errorMsg: String?
        get() = getStringFromUriFragment(ERROR_MSG_KEY)

    val isBookingRedirect: Boolean
        get() = uri?.let { isBookingRedirect(it) } ?: false

    private fun isBookingRedirect(uri: URI): Boolean {
        val uriAttributes = uri.scheme + "://" + uri.authority + uri.path
        return uriAttributes == "swoodoo://$SIGN_IN_PATH" || uriAttributes == "kayak://$SIGN_IN_PATH"
    }

    @Throws(NullPointerException::class, MalformedURLException::class, URISyntaxException::class)
    fun getStringFromUriFragment(uri: URI?, key: String): String {
        if (!isBookingRedirect) {
            throw MalformedURLException("Url should match server redirect.")
        }

        if (uri != null) {
            // The filter uses contains, so any parameter whose name or value includes the key is
            // counted. Two matches fail the size check below.
            val params = uri.query.split('&').filter {
                it.contains(key)
            }

            if (params.size != 1) {
                throw MalformedURLException("Uri must contain one token")
            }
            // Skips the key and its "=": "accessToken=abc".substring(12) gives "abc".
            return params.first().substring(key.length + 1)
        }

        throw NullPointerException()
    }

    companion object {
        const val SIGN_IN_PATH = "bookingauth"
        const val ACCESS_TOKEN_KEY = "accessToken"
        const val ERROR_MSG_KEY = "errorMsg"
    }
}
