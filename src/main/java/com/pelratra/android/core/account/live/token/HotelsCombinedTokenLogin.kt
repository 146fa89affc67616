/*
 * A TokenLogin that hands its token to HotelsCombinedService.convertHotelsCombinedAuthToken and
 * returns that call's Single of AuthTokenResponse unchanged.
 */
package com.pelratra.android.core.account.live.token

import com.pelratra.android.core.login.AuthTokenResponse
import com.pelratra.android.core.login.HotelsCombinedService
import io.reactivex.rxjava3.core.Single

class HotelsCombinedTokenLogin(override val token: String) : TokenLogin {

    override fun loginFromToken(service: HotelsCombinedService): Single<AuthTokenResponse> {
        return service.convertHotelsCombinedAuthToken(token)
    }
}
