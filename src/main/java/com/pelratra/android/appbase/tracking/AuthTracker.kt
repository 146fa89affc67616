/*
 * Declares the tracking calls for the sign-in and create-account screens, email sign-in, password
 * reset, magic-link emails, the email-deals opt-in and sign-out.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface AuthTracker {
    fun trackContinueWithEmail()
    fun trackSignInShow()
    fun trackSignInClose()
    /**
     * Sign-in and create-account each have one show call, one close call and four
     * continue-with-provider calls, and none of them takes arguments.
     */
    fun trackSignInContinueFacebook()
    fun trackSignInContinueGoogle()
    fun trackSignInContinueBooking()
    fun trackSignInContinueNaver()
    fun trackCreateAccountShow()
    fun trackCreateAccountClose()
    fun trackCreateAccountContinueFacebook()
    fun trackCreateAccountContinueGoogle()
    fun trackCreateAccountContinueBooking()
    fun trackCreateAccountContinueNaver()
    fun trackForgotPasswordClick()
    fun trackForgotPasswordSent()
    /**
     * From here through the resend calls, every method requires a non-null VestigoActivityInfo,
     * while the two click calls at the end take nothing.
     */
    fun trackMagicLinkSentForLogin(activityInfo: VestigoActivityInfo)
    fun trackMagicLinkSentForRegistration(activityInfo: VestigoActivityInfo)
    fun trackMagicLinkLogin(activityInfo: VestigoActivityInfo)
    fun trackMagicLinkRegister(activityInfo: VestigoActivityInfo)
    fun trackMagicLinkLoginPassword(activityInfo: VestigoActivityInfo)
    fun trackEmailDealsOptedIn(activityInfo: VestigoActivityInfo)
    fun trackEmailDealsOptedOut(activityInfo: VestigoActivityInfo)
    fun trackSignOutSucceeded(activityInfo: VestigoActivityInfo)
    fun trackResendEmailForRegistration(activityInfo: VestigoActivityInfo)
    fun trackResendEmailForLogin(activityInfo: VestigoActivityInfo)
    fun trackBackToSignInClick()
    fun trackMoreSignInOptionsClick()
}
