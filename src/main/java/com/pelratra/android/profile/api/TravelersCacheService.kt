/*
 * Declares one authenticated Retrofit GET that returns the travelers' loyalty programs as a map
 * from String keys to RewardProgram, wrapped in an RxJava Single.
 */
package com.pelratra.android.profile.api

import com.pelratra.android.account.traveler.model.RewardProgram
import com.pelratra.android.core.session.AuthRequired
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * Retrofit service for the travelers' loyalty programs.
 */
interface TravelersCacheService {

    @GET("/a/api/account/traveler/V1/loyalty/list")
    @AuthRequired
    fun loyaltyList(): Single<Map<String, RewardProgram>>
}
