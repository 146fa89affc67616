/*
 * Handles magic-link sign-in deep links under /login/m for users who are signed out. `handles`
 * does the real work: it sends the whole link URL to the server through a short-timeout Retrofit
 * service, blocks for the reply, and signs the user in through `LoginController` when the reply
 * succeeds and has an email. `constructIntent` then opens the search form. It adds the magic-link
 * confirmation screen only when the stored request is still inside `MAGIC_LINK_LIFETIME_MIN`. Koin
 * dependencies are resolved lazily without synchronisation.
 */
package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.rx.SchedulersProvider
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.login.BaseResponse
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.magiclink.confirmation.MagicLinkConfirmationActivity
import com.pelratra.android.login.magiclinkstorage.MagicLinkStorage
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.get
import retrofit2.http.GET
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

internal class MagicLinkDeeplinkHandler(context: Context) : DeepLinkHandler(context), org.koin.core.component.KoinComponent {

    // Resolved lazily from the Koin root scope on first use
    private val storage: MagicLinkStorage by lazy<MagicLinkStorage>(LazyThreadSafetyMode.NONE) {
        get<MagicLinkStorage>()
    }
    private val loginController: LoginController by lazy<LoginController>(LazyThreadSafetyMode.NONE) {
        get<LoginController>()
    }
    private val schedulersProvider: SchedulersProvider by lazy<SchedulersProvider>(LazyThreadSafetyMode.NONE) {
        get<SchedulersProvider>()
    }

    override fun handles(uri: Uri): Boolean {
        // Signed-in users and other paths are rejected before any network call is made.
        return if (pathStartsWith(uri, "/login/m") && !loginController.isUserSignedIn) {
            val magicLinkService = ServiceFactory.newService(
                MagicLinkService::class.java,
                null,
                ServiceFactory.getShortTimeoutHttpClient()
            )
            return try {
                // The request runs on the io scheduler, but `blockingGet` makes the calling thread
                // wait for the reply. Any exception, timeouts included, is reported and turns into
                // false.
                magicLinkService.handleUrl(uri.toString())
                    .subscribeOn(schedulersProvider.io())
                    .blockingGet()?.let { response ->
                        if (response.success == true) {
                            // A successful reply with no `userInfo`, or with an empty email, is
                            // not handled by this handler.
                            if ((response.userInfo ?: return false).userEmail.isNullOrEmpty()) {
                                return false
                            }
                            loginController.loginFromMagicLink(response.userInfo!!.userEmail, response)
                        }
                        // A reply that arrives but is not successful still returns true. The link
                        // is then handled without any login.
                        true
                    } ?: false
            } catch (e: Exception) {
                CrashReporter.crashlytics(e)
                false
            }
        } else {
            false
        }
    }

    override fun constructIntent(uri: Uri): Array<Intent> {
        val search = Intent(applicationContext, FrontDoorActivityHelper.searchFormActivityClass)
        // The confirmation screen needs the email and request id from `MagicLinkStorage`. It is
        // added only while the saved request is fresh, and both values are non-null asserted
        // there.
        val confirmationActivityIntentArray = if (hasValidRequestId()) {
            arrayOf(
                MagicLinkConfirmationActivity.createIntent(
                    applicationContext,
                    storage.getEmail()!!,
                    storage.getRequestId()!!,
                    false,
                    true,
                    createDummyVestigoActivityInfo()
                )
            )
        } else {
            emptyArray()
        }

        // Search is always the root of the stack. The confirmation screen, when present, sits on
        // top of it.
        return arrayOf(search, *confirmationActivityIntentArray)
    }

    private fun createDummyVestigoActivityInfo(): VestigoActivityInfo {
        return VestigoActivityInfo("unknown", "unknown", null, null, true)
    }

    private fun hasValidRequestId(): Boolean {
        val currentTime = System.currentTimeMillis()
        val savedTimeMillis = currentTime - storage.getSavedAt()
        // Elapsed time is truncated to whole minutes. For example, 14 min 59 s gives 14, which is
        // still valid, while 15 min 0 s gives 15, which is rejected.
        val millis = TimeUnit.MILLISECONDS.toMinutes(savedTimeMillis)
        return millis < MAGIC_LINK_LIFETIME_MIN
    }

    private interface MagicLinkService {
        @GET
        fun handleUrl(@Url urlString: String?): Single<MagicLinkResponse>
    }

    private class MagicLinkResponse(
        @SerializedName("success")
        val success: Boolean? = null,

        @SerializedName("userInfo")
        val userInfo: MagicLinkUserInfo? = null
    ) : BaseResponse() {

        class MagicLinkUserInfo(
            @SerializedName("userEmail")
            val userEmail: String = ""
        )
    }

    companion object {
        /**
         * Lifetime in minutes of a stored magic-link request. `hasValidRequestId` compares against
         * it with a strict less-than.
         */
        private const val MAGIC_LINK_LIFETIME_MIN: Long = 15
    }
}
