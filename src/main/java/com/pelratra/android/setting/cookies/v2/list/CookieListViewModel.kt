/*
 * Loads cookies from CookieRepository into db and saves edited cookies back. Both refresh and
 * saveCookie raise a loading flag, run the repository call on the io scheduler and deliver the
 * result on the main scheduler. Failures whose error codes mark the user as not authorized get
 * their own message. Other failures are sent to CrashReporter and shown with a generic message.
 * filter decides which cookies are listed, and createListItemForCookie decides whether tapping a
 * row opens the editor.
 */
package com.pelratra.android.setting.cookies.v2.list

import android.app.Application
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

class CookieListViewModel(application: Application) : BaseCookieViewModel<MetaDebugCookie>(application) {

    private val schedulersProvider by inject<app.rx.SchedulersProvider>()
    private val cookieRepository by inject<CookieRepository>()

    override fun refresh() {
        loadingVisible.postValue(true)
        // Clears any earlier error so it does not stay on screen during the new load.
        errorText.postValue(null)

        // doFinally sits before observeOn, so it can run on the io thread; postValue is used there
        // instead of setting the value.
        cookieRepository.listCookies()
            .doFinally { loadingVisible.postValue(false) }
            .observeOn(schedulersProvider.main())
            .subscribeOn(schedulersProvider.io())
            .subscribe({
                // Setting the value directly is fine here because observeOn has moved delivery to
                // the main scheduler.
                db.value = it
            }, {
                handleRefreshError(it)
            })
    }

    private fun handleRefreshError(throwable: Throwable) {
        // Not-authorized responses are expected, so only the other failures are reported as
        // crashes.
        if (throwable.isNotAuthorizedError) {
            errorText.value = getString(R.string.COOKIE_MANAGEMENT_ERROR_NOT_AUTHORIZED)
        } else {
            errorText.value = getString(R.string.COOKIE_MANAGEMENT_ERROR_LOADING_FAILED)
            CrashReporter.crashlytics(throwable)
        }
    }

    override fun saveCookie(saveEvent: CookieSaveEvent) {
        loadingVisible.postValue(true)

        // Wrapping the event in Single lets the mapping and the repository call run on the io
        // scheduler through subscribeOn.
        Single.just(saveEvent)
            .doFinally { loadingVisible.postValue(false) }
            .map {
                // A null name or value becomes an empty string, and every saved cookie gets the
                // META type.
                MetaDebugCookie(MetaDebugCookieType.META, it.cookieName.orEmpty(), it.cookieValue.orEmpty())
            }
            .flatMap { cookie ->
                cookieRepository.saveCookie(cookie)
            }
            .observeOn(schedulersProvider.main())
            .subscribeOn(schedulersProvider.io())
            .subscribe({
                db.value = it
                // The message takes the name from the event, not from the cookie that was built
                // from it.
                saveStatusEvent.value = context.getString(R.string.COOKIE_MANAGEMENT_SAVED_COOKIE, saveEvent.cookieName)
            }, {
                handleSaveError(it)
            })
    }

    /**
     * Save failures go to saveStatusEvent rather than errorText.
     */
    private fun handleSaveError(throwable: Throwable) {
        val errorText = if (throwable.isNotAuthorizedError) {
            getString(R.string.COOKIE_MANAGEMENT_ERROR_NOT_AUTHORIZED)
        } else {
            CrashReporter.crashlytics(throwable)
            getString(R.string.COOKIE_MANAGEMENT_ERROR_SAVING_FAILED)
        }

        saveStatusEvent.value = errorText
    }

    override fun createListItemForCookie(cookie: MetaDebugCookie): ListItem {
        return CookieItemViewModel(cookie, onCookieClicked = {
            if (!cookie.isReadOnly) editCookie(it)
        })
    }

    override fun filter(cookie: MetaDebugCookie, searchText: String?): Boolean {
        // Cookies with blank values or a type other than META are hidden. A null search becomes
        // "", which every name contains, so all remaining cookies show; the search "flag" matches
        // a name like "DebugFlag".
        return cookie.value.isNotBlank() &&
                (cookie.cookieType == MetaDebugCookieType.META) &&
                (cookie.name.contains(searchText.orEmpty(), ignoreCase = true))
    }

    companion object {
        // Error codes which mean the user may not view or change these cookies
        private val NOT_AUTHORIZED_CODES: List<String?> = listOf(
            "INVALID_LOGGED_IN_USER_SESSION",
            "ADMIN_TOOLS_ACCESS_DENIED",
            "READ_ONLY_COOKIE")

        /**
         * Only an IrisErrorResponseException with at least one listed error code counts; any other
         * throwable, or a missing response or error list, gives false.
         */
        private val Throwable.isNotAuthorizedError: Boolean
            get() = (this as? IrisErrorResponseException)?.errorResponse?.errors?.any { it.errorCode in NOT_AUTHORIZED_CODES } ?: false
    }
}
