/*
 * Turns each authentication step into one tracking event and sends it through the shared tracker.
 * Every public method goes through one of three helpers. trackSignIn and trackCreateAccount fix
 * the event reference to the sign-in or create account page with an unknown vertical. trackFrom
 * builds the reference from the caller's activity info and drops screens that opted out. All three
 * end in track, which assembles the event and hands it to vestigoTracker.
 */
package com.pelratra.android.appbase.tracking.vestigo

import com.pelratra.android.appbase.tracking.AuthTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoObjectValueContextPayload
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import java.time.ZonedDateTime

/**
 * Sends the sign-in, account creation, magic link and sign-out events under the name "login". The
 * sign-in screens' own events are credited to their page; the others to the screen that passed its
 * activity info.
 */
class AuthVestigoTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : AuthTracker {

    override fun trackContinueWithEmail() = trackSignIn(OBJECT_EMAIL, VALUE_CONTINUE)

    /**
     * The two show methods are the only ones that send the VIEW type; every other event here is an
     * ACTION.
     */
    override fun trackSignInShow() = trackSignIn(OBJECT_SIGN_IN, VALUE_SHOW, VestigoEventType.VIEW)

    override fun trackSignInClose() = trackSignIn(OBJECT_SIGN_IN, VALUE_CLOSE)

    /**
     * The four continue methods differ only in context, which names the provider the user picked.
     */
    override fun trackSignInContinueFacebook() = trackSignIn(OBJECT_SIGN_IN, VALUE_CONTINUE, context = CONTEXT_FACEBOOK)

    override fun trackSignInContinueGoogle() = trackSignIn(OBJECT_SIGN_IN, VALUE_CONTINUE, context = CONTEXT_GOOGLE)

    override fun trackSignInContinueBooking() = trackSignIn(OBJECT_SIGN_IN, VALUE_CONTINUE, context = CONTEXT_BOOKING)

    override fun trackSignInContinueNaver() = trackSignIn(OBJECT_SIGN_IN, VALUE_CONTINUE, context = CONTEXT_NAVER)

    /**
     * Create account events always use object createaccount, so only value, type and context vary,
     * e.g. continue with context google.
     */
    override fun trackCreateAccountShow() = trackCreateAccount(VALUE_SHOW, VestigoEventType.VIEW)

    override fun trackCreateAccountClose() = trackCreateAccount(VALUE_CLOSE)

    override fun trackCreateAccountContinueFacebook() = trackCreateAccount(VALUE_CONTINUE, context = CONTEXT_FACEBOOK)

    override fun trackCreateAccountContinueGoogle() = trackCreateAccount(VALUE_CONTINUE, context = CONTEXT_GOOGLE)

    override fun trackCreateAccountContinueBooking() = trackCreateAccount(VALUE_CONTINUE, context = CONTEXT_BOOKING)

    override fun trackCreateAccountContinueNaver() = trackCreateAccount(VALUE_CONTINUE, context = CONTEXT_NAVER)

    /**
     * Forgot password events are credited to the sign-in page, not to a page of their own.
     */
    override fun trackForgotPasswordClick() = trackSignIn(OBJECT_FORGOT_PASSWORD, VALUE_CLICK)

    override fun trackForgotPasswordSent() = trackSignIn(OBJECT_FORGOT_PASSWORD, VALUE_SENT)

    /**
     * Both magic link sent events share object and value; only the context tells login from
     * registration.
     */
    override fun trackMagicLinkSentForLogin(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_MAGIC_LINK, VALUE_SENT, CONTEXT_LOGIN)

    override fun trackMagicLinkSentForRegistration(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_MAGIC_LINK, VALUE_SENT, CONTEXT_REGISTRATION)

    override fun trackMagicLinkLogin(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_MAGIC_LINK, VALUE_LOGIN)

    override fun trackMagicLinkRegister(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_MAGIC_LINK, VALUE_REGISTER)

    /**
     * Shares value login with trackMagicLinkLogin but uses object password, which keeps the two
     * sign-in routes apart.
     */
    override fun trackMagicLinkLoginPassword(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_PASSWORD, VALUE_LOGIN)

    override fun trackEmailDealsOptedIn(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_EMAIL_DEALS, VALUE_OPTED_IN)

    override fun trackEmailDealsOptedOut(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_EMAIL_DEALS, VALUE_OPTED_OUT)

    /**
     * Depends on the caller's screen, so no sign-out event is sent from a screen marked
     * do-not-track.
     */
    override fun trackSignOutSucceeded(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_SIGN_OUT, VALUE_SUCCEEDED)

    override fun trackResendEmailForRegistration(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_RESEND_EMAIL, VALUE_CLICK, CONTEXT_REGISTRATION)

    override fun trackResendEmailForLogin(activityInfo: VestigoActivityInfo) =
        trackFrom(activityInfo, OBJECT_RESEND_EMAIL, VALUE_CLICK, CONTEXT_LOGIN)

    override fun trackBackToSignInClick() = trackSignIn(OBJECT_BACK_TO_SIGN_IN, VALUE_CLICK)

    override fun trackMoreSignInOptionsClick() = trackSignIn(OBJECT_MORE_SIGN_IN_OPTIONS, VALUE_CLICK)

    /**
     * For example, trackSignInContinueGoogle ends here with object signin, value continue, type
     * ACTION and context google, credited to page signin under an unknown vertical.
     */
    private fun trackSignIn(
        eventObject: String,
        eventValue: String,
        eventType: VestigoEventType = VestigoEventType.ACTION,
        context: String? = null
    ) = track(VestigoEventReference(VestigoEventReference.TYPE_UNKNOWN, PAGE_SIGN_IN), eventType, eventObject, eventValue, context)

    /**
     * The object is fixed as createaccount, so callers pass only the value, the type and the
     * context.
     */
    private fun trackCreateAccount(
        eventValue: String,
        eventType: VestigoEventType = VestigoEventType.ACTION,
        context: String? = null
    ) = track(VestigoEventReference(VestigoEventReference.TYPE_UNKNOWN, PAGE_CREATE_ACCOUNT), eventType, OBJECT_CREATE_ACCOUNT, eventValue, context)

    private fun trackFrom(activityInfo: VestigoActivityInfo, eventObject: String, eventValue: String, context: String? = null) {
        // A screen that opted out of tracking sends nothing.
        if (activityInfo.isDoNotTrackActivity) {
            return
        }
        // A missing vertical or page name falls back to TYPE_UNKNOWN; the subtype and URI are
        // passed on as given.
        val reference = VestigoEventReference(
            activityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN,
            activityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN,
            activityInfo.pageSubtype,
            activityInfo.uri
        )
        track(reference, VestigoEventType.ACTION, eventObject, eventValue, context)
    }

    private fun track(
        reference: VestigoEventReference,
        eventType: VestigoEventType,
        eventObject: String,
        eventValue: String,
        context: String?
    ) {
        // Each event takes the domain from the application settings and a client context newly
        // made by the tracker, and is stamped with the current time in the device's default zone.
        val event = VestigoEvent(
            eventType = eventType,
            eventName = EVENT_NAME,
            payload = VestigoObjectValueContextPayload(eventObject, eventValue, context),
            context = VestigoEventContext(
                eventReference = reference,
                domain = applicationSettings.domain,
                client = vestigoTracker.createContextClient()
            ),
            timeStamp = ZonedDateTime.now()
        )
        // Nothing is filtered at this point; the do-not-track check exists only in trackFrom.
        vestigoTracker.trackEvent(event)
    }

    /**
     * These are the strings placed in the event name, page and payload fields; some recur in
     * different roles, e.g. login is the event name, a value and a context.
     */
    private companion object {
        const val EVENT_NAME = "login"
        const val PAGE_SIGN_IN = "signin"
        const val PAGE_CREATE_ACCOUNT = "createaccount"

        /**
         * Equal to PAGE_SIGN_IN, but this one fills the payload object and PAGE_SIGN_IN the page
         * of the reference.
         */
        const val OBJECT_SIGN_IN = "signin"
        const val OBJECT_CREATE_ACCOUNT = "createaccount"
        const val OBJECT_EMAIL = "email"
        const val OBJECT_FORGOT_PASSWORD = "forgotpassword"
        const val OBJECT_MAGIC_LINK = "magiclink"
        const val OBJECT_PASSWORD = "password"
        const val OBJECT_EMAIL_DEALS = "emaildeals"
        const val OBJECT_SIGN_OUT = "signout"
        const val OBJECT_RESEND_EMAIL = "resendemail"
        const val OBJECT_BACK_TO_SIGN_IN = "backtosignin"
        const val OBJECT_MORE_SIGN_IN_OPTIONS = "moresigninoptions"

        const val VALUE_SHOW = "show"
        const val VALUE_CLOSE = "close"
        const val VALUE_CONTINUE = "continue"
        const val VALUE_CLICK = "click"
        const val VALUE_SENT = "sent"
        const val VALUE_LOGIN = "login"
        const val VALUE_REGISTER = "register"
        const val VALUE_OPTED_IN = "optedin"
        const val VALUE_OPTED_OUT = "optedout"
        const val VALUE_SUCCEEDED = "succeeded"

        /**
         * The first four name sign-in providers for the continue events; the last two tell a login
         * flow from a registration flow.
         */
        const val CONTEXT_FACEBOOK = "facebook"
        const val CONTEXT_GOOGLE = "google"
        const val CONTEXT_BOOKING = "booking"
        const val CONTEXT_NAVER = "naver"
        const val CONTEXT_LOGIN = "login"
        const val CONTEXT_REGISTRATION = "registration"
    }
}
