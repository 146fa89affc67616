/*
 * Keeps cookies both in the parent PersistentCookieJar2 and in a CookieStore. Responses are saved
 * to both, and requests merge the store's cookies for the URL host with the parent's.
 */
package com.pelratra.android.core.net

import com.pelratra.android.core.cookies.CookieStore
import com.pelratra.android.core.util.CrashReporter
import okhttp3.Cookie
import okhttp3.HttpUrl

class PersistentCookieJar(private val cookieStore: CookieStore) : PersistentCookieJar2() {

    /**
     * Matching is by name only. For example, if the store holds sid=a and memory holds sid=b, only
     * sid=a is sent, and same-named cookies with different paths collapse to one.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> = with(url) {
        val memoryCookies = super.loadForRequest(url)
        val domain = host
        CrashReporter.debug("HCCookieJar", "retrieving cookies for request domain: %s", domain)
        // stored cookies win over in-memory ones with the same name
        (cookieStore.getCookiesForRequest(domain) + memoryCookies)
            .distinctBy { it.name }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        super.saveFromResponse(url, cookies)
        cookieStore.saveCookies(cookies)
    }
}
