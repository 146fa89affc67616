/*
 * Acts as the zip combiner: it hands the cached flag and the refreshed details to
 * TripsRefreshService.trackSilentNotificationRefresh, ignores that method's return value and
 * passes on the same details object.
 */
package com.pelratra.android.trips.common.service;

import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.details.TripDetailsResponse;

import io.reactivex.rxjava3.functions.BiFunction;

/*
 * Tracks a trip refreshed from a silent notification and passes the refreshed details on unchanged.
 */
public final class TripDetailsSilentTracker implements BiFunction<Boolean, TripDetailsResponse, TripDetailsResponse> {
    public final TripDetailsRepository tripDetailsManager;
    public final String tripId;

    public TripDetailsSilentTracker(TripDetailsRepository tripDetailsManager, String tripId) {
        this.tripDetailsManager = tripDetailsManager;
        this.tripId = tripId;
    }

    @Override
    public final TripDetailsResponse apply(Boolean isCached, TripDetailsResponse tripDetailResponse) throws Throwable {
        TripsRefreshService.trackSilentNotificationRefresh(tripDetailsManager, tripId, isCached, tripDetailResponse);
        return tripDetailResponse;
    }
}
