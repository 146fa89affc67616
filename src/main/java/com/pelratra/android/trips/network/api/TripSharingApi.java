/*
 * Retrofit interface for trip sharing: adding a recipient by email or by user id, changing a
 * recipient's edit right, listing recipients, following a trip, removing a user, setting public
 * access and requesting access. Both add calls post to the same endpoint and differ only in
 * sending emailAddress or encodedUid. The Completable calls carry @HtmlErrorCheck and report only
 * success or failure.
 */
package com.pelratra.android.trips.network.api;

import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.core.session.HtmlErrorCheck;
import com.pelratra.android.trips.common.RequiresLogin;
import com.pelratra.android.trips.models.share.TripShareResponse;
import com.pelratra.android.trips.models.share.TripSharingRecipient;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TripSharingApi {

    @RequiresLogin
    @FormUrlEncoded
    @POST("/a/api/trips/v3/shareTrip/add")
    Single<TripShareResponse> shareTripByUserEmail(@Field("encodedTripId") String tripId,
                                               @Field("emailAddress") String emailAddress,
                                               @Field("editor") boolean makeEditor,
                                               @Field("shareNewTrips") boolean shareNewTrips);


    @RequiresLogin
    @FormUrlEncoded
    @POST("/a/api/trips/v3/shareTrip/add")
    Single<TripShareResponse> shareTripByUserId(@Field("encodedTripId") String tripId,
                                            @Field("encodedUid") String uid,
                                            @Field("editor") boolean makeEditor,
                                            @Field("shareNewTrips") boolean shareNewTrips);

    @RequiresLogin
    @FormUrlEncoded
    @POST("/a/api/trips/v3/shareTrip/update")
    Single<TripShareResponse> updateTripEditPermission(@Field("encodedTripId") String tripId,
                                                   @Field("encodedUid") String uid,
                                                   @Field("editor") boolean makeEditor);

    @GET("/a/api/trips/v3/shareRecipients")
    @AuthRequired
    Single<List<TripSharingRecipient>> getSharingRecipients(@Query("profilePictureSize") int profilePictureSize);

    @POST("/a/api/trips/v3/{tripId}/follow")
    @HtmlErrorCheck
    @FormUrlEncoded
    Completable addToTrips(@Path("tripId") String tripId, @Field("h") String hash);

    @DELETE("trips/json/v3/shareTrip/delete")
    @HtmlErrorCheck
    Completable deleteUserFromSharedList(@Query("encodedTripId") String encodedTripId,
                                         @Query("encodedUid") String encodedUid);

    @POST("a/api/trips/v3/{tripId}/restrict")
    @HtmlErrorCheck
    Completable setPublicAccess(@Path("tripId") String tripId, @Query("publicAccess") Boolean publicAccess);

    @POST("/a/api/trips/v3/{tripId}/request-access")
    @HtmlErrorCheck
    Completable requestAccess(@Path("tripId") String tripId);
}
