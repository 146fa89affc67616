/*
 * Retrofit definition of the authenticated request for inline ads on the hotel results list. Each
 * argument becomes a query parameter next to the fixed showOn value, and the call emits one
 * InlineAdsResponse or an error.
 */
package com.pelratra.android.hotels.inlineads

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAdsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface HotelsInlineAdsApi {

    @AuthRequired
    @GET("/a/api/inline/V1/hotels/list?showOn=rp")
    fun getHotelsInlineAds(
            @Query("searchId") searchId: String,
            @Query("cityCode") cityId: String,
            @Query("near") airportCode: String,
            @Query("checkinDate") checkInYYYYMMDD: String,
            @Query("checkoutDate") checkOutYYYYMMDD: String,
            @Query("rooms") roomsCount: Int,
            @Query("guests") guestsCount: Int,
            @Query("logoSize") logoWidthXHeight: String,
    ): Single<InlineAdsResponse>
}
