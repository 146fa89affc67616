/*
 * Links and unlinks social accounts for the signed-in user through the social auth service, then
 * refreshes the account preferences so callers receive the updated state. Link calls inspect the
 * response status: status 1 fails the Single with LinkSocialAccountException, and for Facebook,
 * Google and Naver status -1 fails it with UnlinkSocialAccountException; unlink calls ignore the
 * response body. Each successful path ends in getAccountPreferences, which writes the fetched
 * preferences to the local store or clears the store when the fetch fails. Nothing runs until the
 * returned Single is subscribed.
 */
package com.pelratra.android.preferences.social

import android.content.Context
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.account.preferences.AccountPreferencesApi
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.preferences.social.api.SocialAuthService
import com.pelratra.android.preferences.social.base.SocialPreferences
import com.pelratra.android.preferences.social.response.LinkSocialAccountException
import com.pelratra.android.preferences.social.response.LinkSocialAccountResponse
import com.pelratra.android.preferences.social.response.UnlinkSocialAccountException
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single

class SocialAccountLinker(private val accountService: AccountPreferencesApi, private val socialConnectionsService: SocialAuthService,
        private val accountPreferencesStorage: AccountDataStore) : SocialPreferences {

    companion object {
        /**
         * Status values from LinkSocialAccountResponse; the activity view turns the matching
         * exceptions into the already-linked and verify-account messages.
         */
        private const val ERROR_CODE_ACCOUNT_ALREADY_LINKED = 1
        private const val ERROR_CODE_VERIFY_ACCOUNT = -1
    }

    /**
     * Pixel size requested for the profile photo in the preferences fetch, taken from a dimension
     * resource so it follows screen density.
     */
    private fun getProfilePictureSize(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.accountProfilePhotoSize)


    fun linkBooking(accessToken: String, appContext: Context): Single<AccountPreferences> {
        // Throwing inside flatMap makes RxJava deliver the exception as the Single's error. Only
        // status 1 is checked here, so any other status, -1 included, continues to the refetch.
        return socialConnectionsService.linkBooking(accessToken).flatMap{response ->
            if (response.status == ERROR_CODE_ACCOUNT_ALREADY_LINKED) {
                throw LinkSocialAccountException()
            }

            getAccountPreferences(appContext)
        }
    }

    fun unlinkBooking(appContext: Context): Single<AccountPreferences> {
        // Any successful unlink reply leads to a fresh preferences fetch; if the unlink call
        // itself fails, the fetch is skipped and that error is passed on.
        return socialConnectionsService.unlinkBooking().flatMap{
            getAccountPreferences(appContext)
        }
    }

    fun linkFacebook(facebookAccessToken: String, facebookUserId: String, appContext: Context): Single<AccountPreferences> {
        return socialConnectionsService.linkFacebook(facebookAccessToken, facebookUserId).flatMap{response ->
            processSocialAccountResponse(response, appContext)
        }
    }

    fun unlinkFacebook(appContext: Context): Single<AccountPreferences> {
        return socialConnectionsService.unlinkFacebook().flatMap{
            getAccountPreferences(appContext)
        }
    }

    fun linkGoogle(googleAccessToken: String, googleEmail: String, appContext: Context): Single<AccountPreferences> {
        return socialConnectionsService.linkGoogle(googleAccessToken, googleEmail).flatMap{response ->
            processSocialAccountResponse(response, appContext)
        }
    }

    fun unlinkGoogle(appContext: Context): Single<AccountPreferences> {
        return socialConnectionsService.unlinkGoogle().flatMap{
            getAccountPreferences(appContext)
        }
    }

    fun linkNaver(accessToken: String, appContext: Context): Single<AccountPreferences> {
        return socialConnectionsService.linkNaver(accessToken).flatMap{response ->
            processSocialAccountResponse(response, appContext)
        }

    }

    fun unlinkNaver(appContext: Context): Single<AccountPreferences> {
        return socialConnectionsService.unlinkNaver().flatMap{
            getAccountPreferences(appContext)
        }
    }

    /**
     * On success the body is stored before subscribers receive it; on a fetch error the stored
     * preferences are wiped, so a failed refresh leaves no earlier preferences in the store.
     */
    fun getAccountPreferences(appContext: Context): Single<AccountPreferences> {
        return accountService.fetchAccountPreferences(getProfilePictureSize(appContext))
                .doOnSuccess{body ->
                    accountPreferencesStorage.readPreferencesResponse(body)
                }.doOnError{
                    accountPreferencesStorage.clear()
                }
    }

    /**
     * Example: status -1 throws UnlinkSocialAccountException and no refetch happens; status 1
     * throws LinkSocialAccountException; any other value, such as 0, returns the preferences
     * fetch. The throw happens synchronously and the enclosing flatMap turns it into the Single's
     * error.
     */
    private fun processSocialAccountResponse(response: LinkSocialAccountResponse, appContext: Context): Single<AccountPreferences> {
        if (response.status == ERROR_CODE_VERIFY_ACCOUNT) {
            throw UnlinkSocialAccountException()
        }

        if (response.status == ERROR_CODE_ACCOUNT_ALREADY_LINKED) {
            throw LinkSocialAccountException()
        }

        return getAccountPreferences(appContext)
    }
}
