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

import j.b.m.b.Single;

import o.a0.a;
import o.a0.f_2;
import o.a0.o_2;
import o.a0.s;
import o.a0.t;

public interface SaveForLaterApi {

    /**
     * Returns the search ids that the repository then polls with poll until none are running.
     */
    @RequiresLogin
    @o_2("/trips/json/v3/update/{tripId}")
    Single<PriceUpdateResponse> startUpdate(@s("tripId") String tripId);

    @RequiresLogin
    @o_2("/trips/json/v3/poll/{tripId}")
    Single<PriceUpdateResponse> poll(@s("tripId") String tripId, @a PollRequest pollRequest);

    /**
     * Both deleteEvent overloads use this endpoint and differ only in the query parameters they
     * send.
     */
    @RequiresLogin
    @o_2("/a/api/trips/v3/deleteSavedEvent")
    Single<TripSummariesAndDetailsResponse> deleteEvent(@t("tripEventId") String tripEventId);

    @RequiresLogin
    @o_2("/a/api/trips/v3/deleteSavedEvent")
    Single<TripSummariesAndDetailsResponse> deleteEvent(@t("searchId") String searchId, @t("resultId") String resultId);

    /**
     * includeShared is fixed in the path. The product and date range are filled in per call.
     */
    @RequiresLogin
    @f_2("/trips/json/v3/{product}/getSaved?includeShared=true")
    Single<GetSavedResponse> getSaved(@s("product") String productType, @t("fromDate") String minDate, @t("toDate") String maxDate);

    @ApiCall
    @f_2("/a/api/trips/v3/isSaved")
    Single<IsResultSavedResponse> isResultSaved(@t("searchId") String searchId, @t("resultId") String resultId);

    @RequiresLogin
    @o_2("a/api/trips/v3/save")
    Single<TripSummariesAndDetailsResponse> save(@t("searchId") String searchId, @t("resultId") String resultId);

    @o_2("/trips/json/v3/save")
    Single<TripSummariesAndDetailsResponse> save(@t("tripId") String tripId, @t("tripName") String tripName, @t("searchId") String searchId,
                                                 @t("resultId") String resultId);

    /**
     * The trip id goes out as encodedTripId and the confirmation code or PIN as confNumber.
     */
    @RequiresLogin
    @o_2("/trips/json/v3/booked")
    Single<TripDetailsResponse> markAsBooked(@t("encodedTripId") String tripId, @t("tripEventId") String eventId, @t("confNumber") String confCodeOrPin);

    /**
     * Event ids are sent in the request body, not as query parameters.
     */
    @RequiresLogin
    @o_2("/trips/json/v3/delete/events/{tripId}")
    Single<TripSummariesAndDetailsResponse> deleteEvents(@s("tripId") String tripId, @a List<Integer> eventIds);
}
