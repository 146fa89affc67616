/*
 * Keeps a name-keyed map of OkHttp cookies for the app's own domains, seeded lazily with a brand
 * cookie and an app-version cookie. getCookiesForRequest reads from this map and, when visitor or
 * visit is missing, first reloads them from SharedPreferences and then, if both are still absent,
 * falls back to the WebView cookie jar. saveCookies writes visitor and visit cookies into both the
 * map and SharedPreferences. Both public methods are synchronized on the instance, so they never
 * touch the shared map at the same time.
 */
package com.pelratra.android.core.cookies

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import com.pelratra.android.core.settings.ApplicationSettings
import okhttp3.Cookie
import java.net.HttpCookie

open class CookieStore(val context: Context, val applicationSettings: ApplicationSettings) {

    /**
     * Read once at construction, so the version cookie's value does not change for the life of
     * this instance.
     */
    private val appVersion = applicationSettings.versionCode.toString()

    /**
     * Each key equals its cookie's name, so later writes by name replace these entries. Both seeds
     * get the same fixed expiry and the settings domain without its port.
     */
    private val cookieStore: MutableMap<String, Cookie> by lazy {
        hashMapOf<String, Cookie>(
            "app" to createScopedCookie(BRAND_COOKIE_NAME, brand, 253402300799999),
            APP_VERSION_COOKIE_NAME to createScopedCookie(APP_VERSION_COOKIE_NAME, appVersion, 253402300799999))
    }
    /**
     * Only these two names are saved to SharedPreferences, reloaded from them, or recovered from
     * the WebView.
     */
    private val cookiesToPersist: List<String> = listOf(VISITOR_COOKIE_NAME, VISIT_COOKIE_NAME)

    /**
     * True if either visitor or visit is absent, which triggers a reload from SharedPreferences.
     */
    private fun cookiesNotInMemory(): Boolean = cookieStore.values
            .find { it.name == VISITOR_COOKIE_NAME } == null ||
            cookieStore.values.find { it.name == VISIT_COOKIE_NAME } == null

    /**
     * True only when neither visitor nor visit is in the map. When just one is missing, the
     * WebView fallback is skipped.
     */
    private fun cookiesNotPresent(): Boolean = cookieStore.values
            .all { !cookiesToPersist.contains(it.name) }

    private fun createScopedCookie(name: String, value: String, expiration: Long) = Cookie.Builder()
            .name(name).value(value)
            .expiresAt(expiration)
            .domain(applicationSettings.getDomainWithoutPort())
            .build()

    private fun domainMatches(domain: String) = cookieStore.values
            .all { it.domain.contains(domain) }

    private fun getHCCookies(url: String): String? = CookieManager.getInstance().getCookie(url)

    // Recovers cookies missing from the store out of the WebView cookie jar
    private fun getHCCookiesFromPreviousVersion(): Collection<Cookie> {
        val cookies = mutableListOf<Cookie>()
        // Names from the persisted set that are not yet in the map.
        val previousCookies = cookiesToPersist
                .filter { cookieName ->
                    cookieStore.values
                            .find { it.name == cookieName } == null
                }
        // For each missing name, takes the first WebView cookie with that name. Results are
        // returned only, not added to the map.
        previousCookies.forEach { cookieName ->
            val cookieValue = getHCCookies(applicationSettings.getDomainWithoutPort())
                    ?.let { parseCookies(it).firstOrNull { cookie -> cookie.name == cookieName } }
            cookieValue?.value?.let {
                cookies.add(createScopedCookie(cookieName, it, 253402300799999))
            }
        }
        return cookies
    }

    /**
     * Returns null when nothing is stored under the name. Otherwise rebuilds the cookie with the
     * settings domain and the fixed expiry.
     */
    private fun getPersistentCookie(cookieName: String): Cookie? =
            getPersistentCookieValue(cookieName)
                    ?.let {
                        Cookie.Builder()
                                .domain(applicationSettings.getDomainWithoutPort())
                                .name(cookieName).value(it)
                                .expiresAt(253402300799999).build()
                    }

    private fun getPersistentCookieValue(cookieName: String): String? =
            getSharedPreferences().getString(cookieName, null)

    private fun getSharedPreferences(): SharedPreferences =
            context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Loads the two cookies only as a pair: if only one is stored, neither goes into the map.
     */
    private fun getStoredValues() {
        val visitorCookie = getPersistentCookie(VISITOR_COOKIE_NAME)
        val visitCookie = getPersistentCookie(VISIT_COOKIE_NAME)
        if (visitCookie != null && visitorCookie != null) {
            cookieStore[VISITOR_COOKIE_NAME] = visitorCookie
            cookieStore[VISIT_COOKIE_NAME] = visitCookie
        }
    }

    private fun isHCBrand(domain: String): Boolean =
        Regex("(detectahotel|biyi|hotelscombined|roomguru)").containsMatchIn(domain)

    /**
     * Splits a header such as "visitor=a; visit=b" on ';' and keeps the first cookie parsed from
     * each piece, skipping empty parses.
     */
    private fun parseCookies(cookiesString: String): List<HttpCookie> {
        val cookieStrings = cookiesString.split(";")
        return cookieStrings
                .map { HttpCookie.parse(it) }
                .filter { it.isNotEmpty() }
                .map { it[0] }
    }

    private fun persistCookies(cookies: List<Cookie>) {
        val cookiesToSave = cookies.map { createScopedCookie(it.name, it.value, it.expiresAt) }
        setCookies(cookiesToSave)
    }

    /**
     * Each cookie replaces any map entry with the same name. apply() writes the preferences
     * asynchronously.
     */
    private fun setCookies(cookies: List<Cookie>) {
        val sharedPreferencesEditor = getSharedPreferences().edit()
        cookies.forEach {
            cookieStore[it.name] = it
            sharedPreferencesEditor?.putString(it.name, it.value)
        }
        sharedPreferencesEditor?.apply()
    }

    @Synchronized
    fun getCookiesForRequest(requestDomain: String): List<Cookie> {
        // A set, so a recovered cookie equal to one already added is not returned twice.
        val returnCookies = HashSet<Cookie>()
        // Domains that fail the brand regex get an empty list without touching the store.
        if (!isHCBrand(requestDomain)) {
            return ArrayList()
        }

        if (cookiesNotInMemory()) {
            getStoredValues()
        }
        val scopedCookies = if (domainMatches(requestDomain)) {
            cookieStore.values
        } else {
            cookieStore.values.map {
                createScopedCookie(it.name, it.value, it.expiresAt)
            }
        }
        returnCookies.addAll(scopedCookies)
        if (cookiesNotPresent()) {
            val oldCookies = getHCCookiesFromPreviousVersion()
            returnCookies.addAll(oldCookies)
        }
        return ArrayList(returnCookies)
    }

    @Synchronized
    fun saveCookies(cookies: List<Cookie>) {
        // Keeps only visitor and visit cookies whose domain passes the brand regex. Everything
        // else is dropped.
        val cookiesToSave = cookies.filter { cookiesToPersist.contains(it.name) && isHCBrand(it.domain) }
        persistCookies(cookiesToSave)
    }

    companion object {
        /**
         * Name of the SharedPreferences file that holds the persisted values.
         */
        private const val name = "com.pelratra.android.core.communication.HotelsCombinedCookieStore"
        private const val brand = "KY"

        const val BRAND_COOKIE_NAME = "app"
        const val VISITOR_COOKIE_NAME = "visitor"
        const val VISIT_COOKIE_NAME = "visit"
        const val APP_VERSION_COOKIE_NAME = "hc_app_version"
    }
}
