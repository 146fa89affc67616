/*
 * Retrofit interface that reads check-in data for one leg of a trip event: the check-in script
 * templates and the account traveler profile.
 */
package com.pelratra.android.trips.network.api;

import com.pelratra.android.trips.models.AccountTraveler;
import com.pelratra.android.trips.models.checkin.CheckInSnippet;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckInApi {

    @GET("/a/api/trips/v3/checkin/javascriptTemplates")
    Single<CheckInSnippet> fetchCheckInTemplates(@Query("tripEventId") long tripEventId, @Query("legNum") int legNum);

    @GET("/a/api/trips/v3/checkin/traveler")
    Single<AccountTraveler> getCheckInProfile(@Query("tripEventId") long tripEventId, @Query("legNum") Integer legNum);
}
