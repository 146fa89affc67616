/*
 * A login that holds a token and exchanges it, through HotelsCombinedService, for an
 * AuthTokenResponse delivered as an Rx Single.
 */
package com.pelratra.android.core.account.live.token

import com.pelratra.android.core.login.AuthTokenResponse
import com.pelratra.android.core.login.HotelsCombinedService
import io.reactivex.rxjava3.core.Single

interface TokenLogin {

    val token: String

    fun loginFromToken(service: HotelsCombinedService): Single<AuthTokenResponse>
}
