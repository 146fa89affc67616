/*
 * Declares Retrofit endpoints, all marked @AuthRequired, that read, delete and update the
 * account's travelers as RxJava streams, which send nothing until subscribed.
 */
package com.pelratra.android.profile.api

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.trips.models.AccountTraveler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProfileSettingsService {

    @GET("/a/api/account/traveler/V2/read")
    @AuthRequired
    fun fetchTravelers(): Single<List<AccountTraveler>>

    /**
     * The traveler id fills the {id} path segment, and the Completable reports only success or
     * error, with no body.
     */
    @DELETE("/a/api/account/traveler/V1/delete/{id}")
    @AuthRequired
    fun delete(@Path("id") travelerId: String): Completable

    @POST("/a/api/account/traveler/V2/update")
    @AuthRequired
    fun update(@Body accountTraveler: AccountTraveler): Single<AccountTraveler>
}
