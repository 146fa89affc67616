/*
 * Payload of a successful Facebook login: email, access token and user id.
 */
package com.pelratra.android.login

data class FacebookLoginSuccessEvent(
        val email: String?,
        val token: String?,
        val uid: String?
)
