package com.pelratra.android.core.account

/**
 * The user of the app. A user that is not signed in has neither email nor user id.
 */
data class User(
    val email: String?,
    val userId: String?,
    val isSignedIn: Boolean
)
