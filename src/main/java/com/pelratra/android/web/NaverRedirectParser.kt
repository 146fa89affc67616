/*
 * Reads an access token from the fragment of a sign-in redirect URL, which is the part after "#".
 * The URL counts only when its scheme, authority and path equal `serverUrl` followed by
 * "/signin-naver". Parse or lookup failures are reported to the crash reporter, and
 * `getAccessToken` then returns null.
 */
package com.pelratra.android.web

import com.pelratra.android.core.util.CrashReporter
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException

class NaverRedirectParser(urlToParse: String, private val serverUrl: String) {

    private val uri: URI? = try {
        URI(urlToParse)
    } catch (e: MalformedURLException) {
        logExceptionAndReturnNull(e)
    } catch (e: IllegalStateException) {
        logExceptionAndReturnNull(e)
    } catch (e: URISyntaxException) {
        logExceptionAndReturnNull(e)
    }

    /**
     * The generic return type lets this be the value of any try/catch branch, whatever the type of
     * the success branch.
     */
    private fun <T> logExceptionAndReturnNull(throwable: Throwable): T? {
        CrashReporter.crashlytics(throwable)
        return null
    }

    fun getAccessToken(): String? {
        return try {
            getAccessTokenFromUriFragment(uri)
        } catch (e: MalformedURLException) {
            logExceptionAndReturnNull(e)
        } catch (e: IllegalStateException) {
            logExceptionAndReturnNull(e)
        } catch (e: URISyntaxException) {
            logExceptionAndReturnNull(e)
        }
    }

    @Throws(MalformedURLException::class, IllegalStateException::class)
    fun getAccessTokenFromUriFragment(uri: URI?): String {
        if (!isNaverRedirect()) {
            throw MalformedURLException("Url should match server redirect.")
        }
        // A missing URI or fragment gives an empty list, which fails the size check as "no token".
        val params = uri?.fragment?.split('&')?.filter { it.contains(ACCESS_TOKEN_KEY) } ?: emptyList()
        if (params.size != 1) {
            throw MalformedURLException(
                    "Url must contain one token in the fragment www.site.example/path#fragment. Received: ${uri?.toURL()}")
        }
        // "access_token=xyz".substring(13) gives "xyz".
        return params.first().substring(ACCESS_TOKEN_KEY.length + 1)
    }

    fun isNaverRedirect(): Boolean {
        return uri?.let { isNaverRedirect(uri) } ?: false
    }

    private fun isNaverRedirect(uri: URI): Boolean {
        val uriAttributes = uri.scheme + "://" + uri.authority + uri.path
        return "$serverUrl/$SIGN_IN_PATH" == uriAttributes
    }

    companion object {
        const val SIGN_IN_PATH = "signin-naver"
        const val ACCESS_TOKEN_KEY = "access_token"
    }
}
