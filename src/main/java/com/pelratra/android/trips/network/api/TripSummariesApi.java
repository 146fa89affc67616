/*
 * Retrofit interface for trip lists and stats: upcoming, past and all trip summaries, trip owner
 * profile picture URLs, and overall travel stats. None of its methods takes a parameter.
 */
package com.pelratra.android.trips.network.api;

import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.trips.common.RequiresLogin;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.models.summaries.TripOwnerProfileUrlsResponse;
import com.pelratra.android.trips.models.summaries.TripSummariesResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;

public interface TripSummariesApi {

    @GET("/trips/json/v3/upcoming")
    Single<TripSummariesResponse> getUpcomingSummaries();

    @GET("/trips/json/v3/past")
    Single<TripSummariesResponse> getPastSummaries();

    @GET("/trips/json/v3")
    @RequiresLogin
    Single<TripSummariesResponse> getSummaries();

    @GET("/trips/json/v3/tripOwnerProfilePicture")
    @RequiresLogin
    Single<TripOwnerProfileUrlsResponse> getOwnerProfileUrls();

    @GET("/a/api/trips/v3/travelStats/overall")
    @AuthRequired
    Single<OverallTravelStats> getTripsStats();

}
