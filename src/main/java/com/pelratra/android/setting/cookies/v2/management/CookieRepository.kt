package com.pelratra.android.setting.cookies.v2.management

import j.b.m.b.b0

/**
 * Repository / Provider for cookies.
 */
internal interface CookieRepository {

    /**
     * Request a list of all available cookies.
     */
    fun listCookies(): b0<List<MetaDebugCookie>>

    /**
     * Update a cookie.
     */
    fun saveCookie(cookie: MetaDebugCookie): b0<List<MetaDebugCookie>>
}
