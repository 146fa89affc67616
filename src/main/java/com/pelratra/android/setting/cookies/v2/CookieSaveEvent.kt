/*
 * Carries a possibly null cookie name and value; toString prints both, including the value.
 */
package com.pelratra.android.setting.cookies.v2

@Suppress("unused")
data class CookieSaveEvent (val cookieName: String?, val cookieValue: String?) {
    override fun toString(): String = "SaveEvent(cookieName=$cookieName, cookieValue=$cookieValue)"
}
