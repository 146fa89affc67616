package com.pelratra.android.setting.cookies.v2.management

import io.reactivex.rxjava3.core.Single

/**
 * Repository / Provider for cookies.
 */
internal interface CookieRepository {

    /**
     * Request a list of all available cookies.
     */
    fun listCookies(): Single<List<MetaDebugCookie>>

    /**
     * Update a cookie.
     */
    fun saveCookie(cookie: MetaDebugCookie): Single<List<MetaDebugCookie>>
}
