/*
 * Retrofit interface for adding and removing a mail inbox subscription on a given platform, each
 * as a pair of calls. The initiate calls under /k/run return InboxPreferences, which is the same
 * type the complete calls under /inbox send as their request body. Every method carries
 * @AuthRequired.
 */
package com.pelratra.android.trips.network.api;

import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.preferences.InboxPreferences;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InboxSubscriptionApi {

    @POST("/k/run/inbox/requests/{platform}/subscription")
    @AuthRequired
    Single<InboxPreferences> initiateSubscription(@Path(value = "platform", encoded = true) String platform,
            @Query("code") String encodedCodeRequest,
            @Query(value = "redirect_uri", encoded = true) String encodedRedirectUri);

    @POST("/k/run/inbox/requests/{platform}/unsubscription")
    @AuthRequired
    Single<InboxPreferences> initiateSubscriptionRemoval(@Path("platform") String platform,
                                                     @Query("email") String email);

    @POST("/inbox/{platform}/subscribe")
    @AuthRequired
    Single<TripsResponse> completeSubscription(@Path("platform") String platform,
                                           @Body InboxPreferences inboxPreferences);

    @POST("/inbox/{platform}/unsubscribe")
    @AuthRequired
    Single<TripsResponse> completeSubscriptionRemoval(@Path("platform") String platform,
                                                  @Body InboxPreferences inboxPreferences);
}
