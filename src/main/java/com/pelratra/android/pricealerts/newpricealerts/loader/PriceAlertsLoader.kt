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
import j.b.m.b.b0
import j.b.m.b.s

class PriceAlertsLoader(
    private val priceAlertsRepository: PriceAlertRepository,
    private val tripDetailsController: TripDetailsRepository,
    private val tripsSummariesController: TripSummariesRepository

) {

    /**
     * These lists are rebuilt each time the requests below run; startPricePolling reads tripIds.
     */
    private val priceAlertsList: MutableList<PriceAlert> = mutableListOf()
    private val tripEventsList: MutableList<EventDetails> = mutableListOf()
    private val tripIds: MutableList<String> = mutableListOf()
    private val savedEventWrapperList: MutableList<SavedEventWrapper<*>> = mutableListOf()

    /**
     * Built once at construction; each run replaces priceAlertsList with the alerts just fetched.
     */
    private val priceAlertsRequestSingle: b0<List<PriceAlert>> = priceAlertsRepository.fetchPriceAlertsSingle()
        .v {
            priceAlertsList.clear()
            priceAlertsList.addAll(it)
        }

    private val tripSummariesRequest: b0<List<SavedEventWrapper<EventDetails>>> = tripsSummariesController.getUpcomingTripsSummaries()
        .map { tripsSummaryList ->
            tripsSummaryList
                .filter(TripSummary::isOwner)
                .map(TripSummary::getEncodedTripId)
        }
        .doOnSubscribe {
            // Clearing on subscribe makes a reload start empty instead of appending to the
            // previous run's ids and events.
            tripIds.clear()
            tripEventsList.clear()
            savedEventWrapperList.clear()
        }
        .doOnNext { tripId ->
            tripIds.addAll(tripId)
        }
        .flatMapIterable { it }
        .flatMap { tripDetailsController.getTripDetails(it) }
        .map(TripDetailsResponse::getTrip)
        .flatMap { tripDetails ->
            s.fromIterable(tripDetails.eventDetails)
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
        .v {
            savedEventWrapperList.addAll(it)
        }
        // A failure while loading trip events falls back to no saved events
        .M {
            emptyList()
        }

    private fun isEventSupported(event: EventDetails): Boolean {
        // Booked events and events that are not SortableItem are left out.
        return !event.isBooked && event is SortableItem
    }

    fun loadPriceAlertsAndSavedEvents(viewModelMapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<ListItem>): b0<List<ListItem>> {
        return b0.g0(priceAlertsRequestSingle, tripSummariesRequest) { priceAlerts, savedEvents ->
            viewModelMapping(priceAlerts, savedEvents)
        }

    }

    fun deletePriceAlert(
        alert: PriceAlert,
        viewModelMapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<ListItem>
    ): b0<List<ListItem>> = priceAlertsRepository.removePriceAlert(
        alert.id
    ).g(loadPriceAlertsAndSavedEvents(viewModelMapping))

    fun editPriceAlert(
        alert: PriceAlert,
        checkedState: Boolean
    ): b0<PriceAlert> {
        // The request carries the opposite of checkedState: passing true sends false.
        return priceAlertsRepository.editPriceAlertSingle(
            PriceAlertEditRequest(
                alert.id,
                !checkedState
            )
        )
    }

    fun renewPriceAlert(
        alert: PriceAlert,
        viewModelMapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<ListItem>
    ): b0<List<ListItem>> = priceAlertsRepository.renewPriceAlert(
        PriceAlertRenewRequest(
            alert.id,
            PreferenceAccess.getCurrencyCode()
        )
    ).g(loadPriceAlertsAndSavedEvents(viewModelMapping))

    fun startPricePolling() {
        // Polls only the owned trip ids from the latest trip summaries load; before any load the
        // list is empty.
        WatchlistPriceUpdateJobBootstrap.updateWatchlistPrices(tripIds, false)
    }
}
