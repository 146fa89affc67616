/*
 * Loads the user's price alerts and the unbooked events of trips they own, then turns both into
 * list items through a mapping the caller supplies. loadPriceAlertsAndSavedEvents zips two Singles
 * that are built when the loader is constructed: one fetches the alerts and the other walks trip
 * summaries to trip details and their events. Running them also refreshes private lists of alerts,
 * trip ids, events and wrappers, and startPricePolling uses the trip ids. Delete and renew call
 * the repository first and then reload the whole list, while edit returns only the updated alert.
 */
package com.pelratra.android.pricealerts.newpricealerts.loader

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertEditRequest
import com.pelratra.android.pricealerts.model.PriceAlertRenewRequest
import com.pelratra.android.pricealerts.repo.PriceAlertRepository
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.models.base.SortableItem
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateJobBootstrap
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class PriceAlertsLoader(
    private val priceAlertsRepository: PriceAlertRepository,
    private val tripDetailsController: TripDetailsRepository,
    private val tripsSummariesController: TripSummariesRepository

) {

    private val priceAlertsList: MutableList<PriceAlert> = mutableListOf()
    private val tripEventsList: MutableList<EventDetails> = mutableListOf()
    private val tripIds: MutableList<String> = mutableListOf()
    private val savedEventWrapperList: MutableList<SavedEventWrapper<*>> = mutableListOf()

    /**
     * On success the cached alert list is replaced with the latest result rather than added to.
     */
    private val priceAlertsRequestSingle: Single<List<PriceAlert>> = priceAlertsRepository.fetchPriceAlertsSingle()
        .doOnSuccess {
            priceAlertsList.clear()
            priceAlertsList.addAll(it)
        }

    /**
     * Keeps the trips the user owns and maps them to encoded ids, then fetches each trip's details
     * and emits one wrapper per supported event, carrying the trip id, trip name and whether the
     * user is an editor (false when permissions are null); because flatMap merges the per-trip
     * streams, the order of the results is not guaranteed.
     */
    private val tripSummariesRequest: Single<List<SavedEventWrapper<EventDetails>>> = tripsSummariesController.getUpcomingTripsSummaries()
        .map { tripsSummaryList ->
            tripsSummaryList
                .filter(TripSummary::isOwner)
                .map(TripSummary::encodedTripId)
        }
        .doOnSubscribe {
            // The lists are cleared when a run starts, so repeated loads replace their contents
            // instead of adding to them.
            tripIds.clear()
            tripEventsList.clear()
            savedEventWrapperList.clear()
        }
        .doOnNext { tripId ->
            tripIds.addAll(tripId)
        }
        .flatMapIterable { it }
        .flatMap { tripDetailsController.getTripDetails(it) }
        .map(TripDetailsResponse::trip)
        .flatMap { tripDetails ->
            Observable.fromIterable(tripDetails.eventDetails!!)
                .filter { isEventSupported(it) }
                .doOnNext(tripEventsList::add)
                .map { event ->
                    SavedEventWrapper(
                        tripDetails.encodedTripId,
                        tripDetails.tripName,
                        event,
                        tripDetails.permissions?.isEditor ?: false
                    )
                }
        }
        .toList()
        .doOnSuccess {
            // The wrappers are stored only once every trip has finished; tripEventsList, by
            // contrast, is filled event by event as they arrive.
            savedEventWrapperList.addAll(it)
        }
        // A failure while loading trip events falls back to no saved events
        .onErrorReturn {
            // Because the error is swallowed here, the zip still delivers the alerts. Lists
            // cleared at subscription may then hold partial data, such as trip ids and the events
            // collected before the failure.
            emptyList()
        }

    /**
     * An event is kept only if it is unbooked and a SortableItem, so a booked event is always
     * dropped.
     */
    private fun isEventSupported(event: EventDetails): Boolean {
        return !event.isBooked && event is SortableItem
    }

    /**
     * zip emits after both sources succeed; a failed alert fetch fails the whole Single, since
     * only the trip side falls back to an empty list.
     */
    fun loadPriceAlertsAndSavedEvents(viewModelMapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<ListItem>): Single<List<ListItem>> {
        return Single.zip(priceAlertsRequestSingle, tripSummariesRequest) { priceAlerts, savedEvents ->
            viewModelMapping(priceAlerts, savedEvents)
        }

    }

    /**
     * andThen starts the reload only after the removal completes, so a removal error skips the
     * reload and is passed to the subscriber.
     */
    fun deletePriceAlert(
        alert: PriceAlert,
        viewModelMapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<ListItem>
    ): Single<List<ListItem>> = priceAlertsRepository.removePriceAlert(
        alert.id
    ).andThen(loadPriceAlertsAndSavedEvents(viewModelMapping))

    fun editPriceAlert(
        alert: PriceAlert,
        checkedState: Boolean
    ): Single<PriceAlert> {
        // The request carries the negation of checkedState, so a checkedState of true sends false.
        return priceAlertsRepository.editPriceAlertSingle(
            PriceAlertEditRequest(
                alert.id,
                !checkedState
            )
        )
    }

    /**
     * The renewal carries the currency code currently stored in preferences, and the list reloads
     * only after the renewal completes.
     */
    fun renewPriceAlert(
        alert: PriceAlert,
        viewModelMapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<ListItem>
    ): Single<List<ListItem>> = priceAlertsRepository.renewPriceAlert(
        PriceAlertRenewRequest(
            alert.id,
            PreferenceAccess.getCurrencyCode()
        )
    ).andThen(loadPriceAlertsAndSavedEvents(viewModelMapping))

    fun startPricePolling() {
        // This passes the trip ids from the most recent trip summaries load, which is an empty
        // list if nothing has been loaded yet.
        WatchlistPriceUpdateJobBootstrap.updateWatchlistPrices(tripIds, false)
    }
}
