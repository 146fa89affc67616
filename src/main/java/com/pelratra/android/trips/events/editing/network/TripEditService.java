/*
 * Retrofit declarations for trip-event edits, each sending a form post or a query and emitting one
 * parsed response through a Single. Several are marked RequiresLogin. Two of them post to the same
 * travelers endpoint: one adds a single traveler and the other sends parallel lists.
 */
package com.pelratra.android.trips.events.editing.network;

import com.pelratra.android.trips.common.RequiresLogin;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TripEditService {
    /**
     * Each field carries one value; the int id is always sent, while Retrofit leaves a null name,
     * ticket or loyalty string out of the body.
     */
    @FormUrlEncoded
    @POST("/trips/json/v3/edit/travelers")
    Single<TripDetailsResponse> createNewEventTraveler(@Field("tripEventId") int tripEventId, @Field("name") String name, @Field("ticketNumber") String ticketNumber, @Field("loyaltyNumber") String loyaltyNumber);

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/delete/event")
    Single<TripDetailsResponse> deleteTripEvent(@FieldMap Map<String, String> parameters);

    /**
     * Sent as a GET with query parameters rather than a form body, and all three values are
     * strings.
     */
    @GET("/trips/json/v3/edit/privacy")
    Single<TripDetailsResponse> editPrivacy(@Query("tripEventId") String tripEventId, @Query("legnum") String legNumber, @Query("private") String isPrivate);

    /**
     * Retrofit repeats a List field once per element, e.g. names [A, B] is sent as name=A&name=B.
     */
    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/edit/travelers")
    Single<TripDetailsResponse> editTravelers(@Field("tripEventId") String tripEventId, @Field("name") List<String> names, @Field("ticketNumber") List<String> ticketNumbers, @Field("loyaltyNumber") List<String> loyaltyNumbers);

    /**
     * The type string fills the last path segment under edit/, and every map entry becomes a form
     * field.
     */
    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/edit/{type}")
    Single<TripSummariesAndDetailsResponse> editTripEvent(@Path("type") String type, @FieldMap Map<String, String> parameters);

    /**
     * legNumber is a boxed Integer so it can be null, in which case Retrofit omits the legnum
     * field.
     */
    @RequiresLogin
    @FormUrlEncoded
    @POST("/a/api/trips/v3/move/event")
    Single<TripEventMoveResponse> moveEvent(@Field("eventID") int eventId, @Field("newTripID") String newTripId, @Field("newTripName") String newTripName, @Field("legnum") Integer legNumber);
}
