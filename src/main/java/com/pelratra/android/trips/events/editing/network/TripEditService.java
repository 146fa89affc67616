package com.pelratra.android.trips.events.editing.network;

import com.pelratra.android.trips.common.RequiresLogin;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import j.b.m.b.b0;

import java.util.List;
import java.util.Map;

import o.a0.c;
import o.a0.d;
import o.a0.e_2;
import o.a0.f_2;
import o.a0.o_2;
import o.a0.s;
import o.a0.t;

/**
 * Several calls share a path. For example, both traveler edits go to the same travelers endpoint.
 */
public interface TripEditService {
    @e_2
    @o_2("/trips/json/v3/edit/travelers")
    b0<TripDetailsResponse> createNewEventTraveler(@c("tripEventId") int tripEventId, @c("name") String name, @c("ticketNumber") String ticketNumber, @c("loyaltyNumber") String loyaltyNumber);

    @RequiresLogin
    @e_2
    @o_2("/trips/json/v3/delete/event")
    b0<TripDetailsResponse> deleteTripEvent(@d Map<String, String> parameters);

    @f_2("/trips/json/v3/edit/privacy")
    b0<TripDetailsResponse> editPrivacy(@t("tripEventId") String tripEventId, @t("legnum") String legNumber, @t("private") String isPrivate);

    @RequiresLogin
    @e_2
    @o_2("/trips/json/v3/edit/travelers")
    b0<TripDetailsResponse> editTravelers(@c("tripEventId") String tripEventId, @c("name") List<String> names, @c("ticketNumber") List<String> ticketNumbers, @c("loyaltyNumber") List<String> loyaltyNumbers);

    @RequiresLogin
    @e_2
    @o_2("/trips/json/v3/edit/{type}")
    b0<TripSummariesAndDetailsResponse> editTripEvent(@s("type") String type, @d Map<String, String> parameters);

    @RequiresLogin
    @e_2
    @o_2("/a/api/trips/v3/move/event")
    b0<TripEventMoveResponse> moveEvent(@c("eventID") int eventId, @c("newTripID") String newTripId, @c("newTripName") String newTripName, @c("legnum") Integer legNumber);
}
