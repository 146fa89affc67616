/*
 * Unchecked exception type that carries no message or cause.
 */
package com.pelratra.android.preferences.social.response

class LinkSocialAccountException : RuntimeException()
