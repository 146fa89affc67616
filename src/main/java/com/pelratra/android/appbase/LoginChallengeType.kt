package com.pelratra.android.appbase

/**
 * Why the user is asked to sign in: a plain log-in, or the sign-in offered at the end of the
 * onboarding.
 */
enum class LoginChallengeType {
    LOG_IN,
    ONBOARDING
}
