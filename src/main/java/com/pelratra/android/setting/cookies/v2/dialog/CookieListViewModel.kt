/*
 * A view model that lists the cookies held by CookieStore2 and lets the user clear session
 * cookies, delete one cookie by name, or save a cookie with a new value. Each change runs inside a
 * try/catch that posts the exception message on saveStatusEvent and reports it to CrashReporter.
 * Each then calls refresh, which posts the store's current cookie list to db, so the list reloads
 * whether the change succeeded or not.
 */
package com.pelratra.android.setting.cookies.v2.dialog

import android.app.Application
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.setting.cookies.v2.BaseCookieViewModel
import com.pelratra.android.setting.cookies.v2.CookieSaveEvent
import okhttp3.Cookie
import org.koin.core.component.inject

class CookieListViewModel(application: Application) : BaseCookieViewModel<Cookie>(application) {

    private val applicationSettings: ApplicationSettings by inject()

    override val mandatoryListItems: List<ListItem>
        get() = listOf(ClearSessionCookiesItem { clearSessionCookies() })

    override fun createListItemForCookie(cookie: Cookie): ListItem =
        CookieListItem(context, cookie, { editCookie(it) }, { deleteCookie(it) })

    internal fun clearSessionCookies() {
        try {
            CookieStore2.getInstance().clearSessionCookie()
        } catch (ex: Exception) {
            saveStatusEvent.postValue(ex.message ?: "Unexpected failure clearing session cookies")
            CrashReporter.crashlytics(ex)
        }
        refresh()
    }

    private fun deleteCookie(cookieName: String) {
        try {
            CookieStore2.getInstance().removeCookie(cookieName)
        } catch (ex: Exception) {
            saveStatusEvent.postValue(ex.message ?: "Unexpected failure deleting cookie")
            CrashReporter.crashlytics(ex)
        }
        refresh()
    }

    override fun refresh() {
        db.postValue(CookieStore2.getInstance().cookies)
    }

    /**
     * A null search text becomes the empty string, which every name contains, so all cookies pass
     * the filter.
     */
    override fun filter(cookie: Cookie, searchText: String?): Boolean =
        cookie.name.contains(searchText ?: "", ignoreCase = true)

    override fun saveCookie(saveEvent: CookieSaveEvent) {
        try {
            val cookieStore = CookieStore2.getInstance()
            // The lookup matches on the exact name only. A cookie with the same name on another
            // domain still counts as the existing one.
            val existingCookie = cookieStore.cookies.firstOrNull { it.name == saveEvent.cookieName }

            // The cookie is always built for the settings' domain without port. A null name or
            // value becomes an empty string.
            val newCookie = Cookie.Builder()
                .domain(applicationSettings.domainWithoutPort)
                .name(saveEvent.cookieName.orEmpty())
                .value(saveEvent.cookieValue.orEmpty())
                .apply {
                    // When the name already exists, a persistent cookie passes its expiry to the
                    // new one. A session cookie gets no expiresAt, so the replacement stays a
                    // session cookie. The old entry is removed before saving, so the store does
                    // not keep both.
                    if (existingCookie != null) {
                        if (existingCookie.persistent) expiresAt(existingCookie.expiresAt)
                        cookieStore.removeCookie(saveEvent.cookieName)
                    }
                }
                .build()
            cookieStore.saveCookies(newCookie)
        } catch (ex: Exception) {
            saveStatusEvent.postValue(ex.message ?: "Unexpected failure saving cookie")
            CrashReporter.crashlytics(ex)
        }
        refresh()
    }
}
