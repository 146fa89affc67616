/*
 * Retrofit interface for single-trip operations: loading trip details, creating, editing and
 * deleting trip notes, fetching Open Graph data for a URL, and merging, editing, deleting or
 * hiding trips. The form-encoded trip calls and hideSharedTrip carry @RequiresLogin, while the
 * note and Open Graph calls carry @AuthRequired. The trip-level changes all answer with a
 * TripSummariesAndDetailsResponse.
 */
package com.pelratra.android.trips.network.api;

import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.trips.common.RequiresLogin;
import com.pelratra.android.trips.models.OpenGraphResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TripApi {

    /**
     * getTrip is a form POST: tripId fills the path segment and Retrofit form-encodes each
     * fieldMap entry, rejecting a null key or value with an exception.
     */
    @POST("/trips/json/v3/{tripId}")
    @RequiresLogin
    @FormUrlEncoded
    Single<TripDetailsResponse> getTrip(@Path("tripId") String tripId, @FieldMap Map<String, String> fieldMap);

    @AuthRequired
    @PUT("/a/api/trips/v3/{tripId}/notes/{noteId}")
    Single<TripNote> editTripNote(@Path("tripId") String tripId,
                              @Path("noteId") String noteId,
                              @Body TripNote tripNote);

    /**
     * As a Completable, deleteTripNote reports only success or failure; no response body is
     * parsed.
     */
    @AuthRequired
    @DELETE("/a/api/trips/v3/{tripId}/notes/{noteId}")
    Completable deleteTripNote(@Path("tripId") String tripId, @Path("noteId") String noteId);

    @AuthRequired
    @POST("/a/api/trips/v3/{tripId}/notes")
    Single<TripNote> createTripNote(@Path("tripId") String tripId, @Body TripNote tripNote);

    @AuthRequired
    @GET("/a/api/trips/v3/openGraphData")
    Single<OpenGraphResponse> getOpenGraphData(@Query("url") String url);

    /**
     * The two ids go out as form fields named oldTripID and newTripID.
     */
    @POST("/a/api/trips/v3/merge/trip")
    @RequiresLogin
    @FormUrlEncoded
    Single<TripSummariesAndDetailsResponse> mergeTrip(@Field("oldTripID") String oldID, @Field("newTripID") String newID);

    /**
     * editTrip and deleteTrip take every parameter from the caller's map, so the field names are
     * chosen by the caller, not by this interface.
     */
    @POST("/trips/json/v3/edit/trip")
    @RequiresLogin
    @FormUrlEncoded
    Single<TripSummariesAndDetailsResponse> editTrip(@FieldMap Map<String, String> fieldMap);

    @POST("/trips/json/v3/delete/trip")
    @RequiresLogin
    @FormUrlEncoded
    Single<TripSummariesAndDetailsResponse> deleteTrip(@FieldMap Map<String, String> fieldMap);

    /**
     * The encoded trip id travels as a query parameter of a GET, not as a form field.
     */
    @GET("/trips/json/v3/shareTrip/remove")
    @RequiresLogin
    Single<TripSummariesAndDetailsResponse> hideSharedTrip(@Query("encodedTripId") String encodedTripId);
}
