/*
 * Declares the trips web endpoints as a Retrofit interface, in which each method returns a Single
 * that makes one HTTP call and emits the parsed response. SaveForLaterRepository builds it with a
 * Gson converter and wraps every method, adding database writes after saves, deletes and bookings.
 */
package com.pelratra.android.trips.network;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.streamingsearch.results.details.common.IsResultSavedResponse;
import com.pelratra.android.trips.common.RequiresLogin;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.model.responses.PriceUpdateResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.network.flight.PollRequest;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SaveForLaterApi {

    /**
     * Starts a price update for a trip; the response's search-to-result id map seeds the poll loop
     * in SaveForLaterRepository.
     */
    @RequiresLogin
    @POST("/trips/json/v3/update/{tripId}")
    Single<PriceUpdateResponse> startUpdate(@Path("tripId") String tripId);

    /**
     * The PollRequest is sent as the JSON body; the repository calls this repeatedly, each time
     * with the searches the previous response still reported as running.
     */
    @RequiresLogin
    @POST("/trips/json/v3/poll/{tripId}")
    Single<PriceUpdateResponse> poll(@Path("tripId") String tripId, @Body PollRequest pollRequest);

    /**
     * Both deleteEvent overloads use the same endpoint and differ only in whether the event is
     * named by its own id or by a search and result id pair.
     */
    @RequiresLogin
    @POST("/a/api/trips/v3/deleteSavedEvent")
    Single<TripSummariesAndDetailsResponse> deleteEvent(@Query("tripEventId") String tripEventId);

    @RequiresLogin
    @POST("/a/api/trips/v3/deleteSavedEvent")
    Single<TripSummariesAndDetailsResponse> deleteEvent(@Query("searchId") String searchId, @Query("resultId") String resultId);

    @RequiresLogin
    @GET("/trips/json/v3/{product}/getSaved?includeShared=true")
    Single<GetSavedResponse> getSaved(@Path("product") String productType, @Query("fromDate") String minDate, @Query("toDate") String maxDate);

    @ApiCall
    @GET("/a/api/trips/v3/isSaved")
    Single<IsResultSavedResponse> isResultSaved(@Query("searchId") String searchId, @Query("resultId") String resultId);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root.
     */
    @RequiresLogin
    @POST("a/api/trips/v3/save")
    Single<TripSummariesAndDetailsResponse> save(@Query("searchId") String searchId, @Query("resultId") String resultId);

    @POST("/trips/json/v3/save")
    Single<TripSummariesAndDetailsResponse> save(@Query("tripId") String tripId, @Query("tripName") String tripName, @Query("searchId") String searchId,
                                                 @Query("resultId") String resultId);

    /**
     * The trip id is sent under the query name encodedTripId.
     */
    @RequiresLogin
    @POST("/trips/json/v3/booked")
    Single<TripDetailsResponse> markAsBooked(@Query("encodedTripId") String tripId, @Query("tripEventId") String eventId, @Query("confNumber") String confCodeOrPin);

    /**
     * The event ids go in the request body as a JSON array.
     */
    @RequiresLogin
    @POST("/trips/json/v3/delete/events/{tripId}")
    Single<TripSummariesAndDetailsResponse> deleteEvents(@Path("tripId") String tripId, @Body List<Integer> eventIds);
}
