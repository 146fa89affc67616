/*
 * Declares the trip-saving and price-update operations as Rx calls; SaveForLaterRepository
 * implements them, and PriceRefreshService gets this service through Koin to call priceUpdate.
 */
package com.pelratra.android.trips.network;

import com.pelratra.android.streamingsearch.results.details.common.IsResultSavedResponse;
import com.pelratra.android.trips.model.TripItemType;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.model.responses.PriceUpdateResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import java.time.LocalDate;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Set;

public interface SaveForLaterService {

    /**
     * In SaveForLaterRepository this emits one response per poll and completes when polling stops.
     */
    Observable<PriceUpdateResponse> priceUpdate(String tripId);

    Single<TripSummariesAndDetailsResponse> deleteEvent(String tripEventId);

    Single<TripSummariesAndDetailsResponse> deleteSavedItems(String tripId, ArrayList<Integer> eventIds);

    Single<Set<String>> findAlertsThatHaveUpcomingTripsEvent(Set<String> alertIds);

    Single<IsResultSavedResponse> isResultSaved(String searchId, String resultId);

    Single<TripSummariesAndDetailsResponse> save(String searchId, String resultId);

    Single<TripSummariesAndDetailsResponse> save(String searchId, String resultId, String tripId, String tripName);
    
    Single<TripDetailsResponse> markAsBooked(String tripId, String eventId, String confCodeOrPin);

    /**
     * Either date may be null to leave that bound off the request.
     */
    Single<GetSavedResponse> getSavedItemsForProduct(TripItemType itemType, LocalDate minDate, LocalDate maxDate);

    /**
     * After this is called, the repository builds a new API client on the next call.
     */
    void onServerChange();

    Single<TripSummariesAndDetailsResponse> deleteEvent(String searchId, String resultId);
}
