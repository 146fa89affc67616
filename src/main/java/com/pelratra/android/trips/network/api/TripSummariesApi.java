package com.pelratra.android.trips.network.api;

import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.trips.common.RequiresLogin;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.models.summaries.TripOwnerProfileUrlsResponse;
import com.pelratra.android.trips.models.summaries.TripSummariesResponse;

import j.b.m.b.b0;

import retrofit2.http.GET;

public interface TripSummariesApi {

    /**
     * upcoming and past carry no login annotation, unlike getSummaries and getOwnerProfileUrls
     * below.
     */
    @GET("/trips/json/v3/upcoming")
    b0<TripSummariesResponse> getUpcomingSummaries();

    @GET("/trips/json/v3/past")
    b0<TripSummariesResponse> getPastSummaries();

    @GET("/trips/json/v3")
    @RequiresLogin
    b0<TripSummariesResponse> getSummaries();

    @GET("/trips/json/v3/tripOwnerProfilePicture")
    @RequiresLogin
    b0<TripOwnerProfileUrlsResponse> getOwnerProfileUrls();

    @GET("/a/api/trips/v3/travelStats/overall")
    @AuthRequired
    b0<OverallTravelStats> getTripsStats();

}
