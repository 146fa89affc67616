package com.pelratra.android.setting.cookies.v2.management

import com.pelratra.android.core.session.IrisChecked
import j.b.m.b.b0
import j.b.m.b.e_2
import o.a0.a
import o.a0.f_2
import o.a0.p
import o.a0.s

interface MetaDebugCookieApi {

    @IrisChecked
    @f_2("/i/api/cookies/v1/")
    fun listMetaDebugCookies(): b0<MetaDebugCookieListResponse>

    /**
     * cookieType receives MetaDebugCookieType.apiValue; the new value goes in the body as
     * newValue.
     */
    @IrisChecked
    @p("/i/api/cookies/v1/{cookieType}/{cookieName}")
    fun setMetaDebugCookie(
        @s("cookieType") cookieType: String,
        @s("cookieName") cookieName: String,
        @a request: MetaDebugCookieUpdateRequest,
    ): e_2

}
