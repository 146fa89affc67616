/*
 * Loads and saves debug cookies through an injected CookieRepository and writes the returned list
 * into the base class's db, which drives the filtered list. refresh and saveCookie both raise the
 * loading flag, run on the io scheduler, deliver results on the main scheduler and clear the flag
 * in doFinally. Errors carrying one of NOT_AUTHORIZED_CODES show a not-authorized message without
 * crash reporting; all other errors show a generic failure and are reported. Refresh errors go to
 * errorText, save errors to saveStatusEvent.
 */
package com.pelratra.android.setting.cookies.v2.debug

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.irisErrors.IrisErrorResponseException
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.setting.cookies.v2.BaseCookieViewModel
import com.pelratra.android.setting.cookies.v2.CookieSaveEvent
import com.pelratra.android.setting.cookies.v2.management.CookieItemViewModel
import com.pelratra.android.setting.cookies.v2.management.CookieRepository
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookie
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookieType
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

@Suppress("unused")
class DebugCookieViewModel(application: Application) : BaseCookieViewModel<MetaDebugCookie>(application) {

    private val schedulersProvider: SchedulersProvider by inject()
    private val cookieRepository: CookieRepository by inject()

    /**
     * Runs on the main scheduler, so errorText.value is set directly; the not-authorized branch
     * returns early and skips crash reporting.
     */
    private fun handleRefreshError(throwable: Throwable) {
        if (throwable is IrisErrorResponseException) {
            // One matching error is enough: a response with errors [X, ADMIN_TOOLS_ACCESS_DENIED]
            // counts as not authorized.
            if (throwable.errorResponse.errors.any { NOT_AUTHORIZED_CODES.contains(it.errorCode) }) {
                errorText.value = getString(R.string.COOKIE_MANAGEMENT_ERROR_NOT_AUTHORIZED)
                return
            }
        }
        errorText.value = getString(R.string.COOKIE_MANAGEMENT_ERROR_LOADING_FAILED)
        CrashReporter.crashlytics(throwable)
    }

    /**
     * Same split as handleRefreshError, but the message goes to the one-shot saveStatusEvent so it
     * is shown once.
     */
    private fun handleSaveError(throwable: Throwable) {
        saveStatusEvent.value = when (throwable) {
            is IrisErrorResponseException -> {
                if (throwable.errorResponse.errors.any { NOT_AUTHORIZED_CODES.contains(it.errorCode) }) {
                    getString(R.string.COOKIE_MANAGEMENT_ERROR_NOT_AUTHORIZED)
                } else {
                    CrashReporter.crashlytics(throwable)
                    getString(R.string.COOKIE_MANAGEMENT_ERROR_SAVING_FAILED)
                }
            }
            else -> {
                CrashReporter.crashlytics(throwable)
                getString(R.string.COOKIE_MANAGEMENT_ERROR_SAVING_FAILED)
            }
        }
    }

    override fun refresh() {
        loadingVisible.postValue(true)
        // Clears any earlier error so errorVisible turns false while reloading.
        errorText.postValue(null)
        // doFinally sits before observeOn, so it runs on the io thread; hence postValue instead of
        // value.
        cookieRepository.listCookies()
                .doFinally { loadingVisible.postValue(false) }
                .observeOn(schedulersProvider.main())
                .subscribeOn(schedulersProvider.io())
                .subscribe(
                        { db.value = it },
                        { handleRefreshError(it) })
    }

    override fun saveCookie(saveEvent: CookieSaveEvent) {
        loadingVisible.postValue(true)
        Single.just(saveEvent)
                .doFinally { loadingVisible.postValue(false) }
                .map { MetaDebugCookie(MetaDebugCookieType.DEBUG, it.cookieName.orEmpty(), it.cookieValue.orEmpty()) }
                .flatMap { cookieRepository.saveCookie(it) }
                .observeOn(schedulersProvider.main())
                .subscribeOn(schedulersProvider.io())
                .subscribe(
                        {
                            db.value = it
                            // The message names the cookie from the original event, not the mapped
                            // cookie.
                            saveStatusEvent.value = context.getString(R.string.COOKIE_MANAGEMENT_SAVED_COOKIE, saveEvent.cookieName)
                        },
                        { handleSaveError(it) })
    }

    override fun createListItemForCookie(cookie: MetaDebugCookie): ListItem {
        // Read-only cookies still get a row, but their clicks are ignored; other rows forward the
        // callback argument to editCookie.
        return CookieItemViewModel(cookie) { if (!cookie.isReadOnly) editCookie(it) }
    }

    /**
     * Shown only if the value is non-blank, the type is DEBUG and the name contains the search
     * text ignoring case; "sess" matches "MySession", and null search text matches every name.
     */
    override fun filter(cookie: MetaDebugCookie, searchText: String?): Boolean {
        return cookie.value.isNotBlank()
                && cookie.cookieType == MetaDebugCookieType.DEBUG
                && cookie.name.contains(searchText ?: "", ignoreCase = true)
    }

    companion object {
        /**
         * Compared with List.contains, so matching is exact and case-sensitive.
         */
        private val NOT_AUTHORIZED_CODES = listOf(
                "INVALID_LOGGED_IN_USER_SESSION",
                "ADMIN_TOOLS_ACCESS_DENIED",
                "READ_ONLY_COOKIE"
        )
    }
}
