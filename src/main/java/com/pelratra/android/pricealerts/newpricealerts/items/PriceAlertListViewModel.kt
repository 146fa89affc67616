/*
 * Runs a screen that lists price alerts and saved events. Data goes from the loader, through the
 * mapping lambda that merges both kinds, into the injected PriceAlertsViewModel, and UI commands
 * travel back out through that same holder. Each user action runs an Rx call on the io scheduler
 * and handles its result on main. Every failure goes through one handler that chooses between a
 * dialog and an error item. The init blocks give the two item factories their callbacks, so items
 * those factories build later call back into this class.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.app.Application
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.tracking.PriceAlertTracker as VestigoPriceAlertTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.pricealerts.MutablePriceAlertJobLiveData
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.FlightsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsLowestFaresPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsTopCitiesPriceAlertDetails
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertsViewModel
import com.pelratra.android.pricealerts.newpricealerts.actions.DisclaimerAction
import com.pelratra.android.pricealerts.newpricealerts.actions.WatchlistAddAlertAction
import com.pelratra.android.pricealerts.newpricealerts.loader.PriceAlertsLoader
import com.pelratra.android.pricealerts.service.PriceAlertErrorType
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.tracking.TrackingEvents
import com.pelratra.android.trips.models.base.SortableItem
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.network.SaveForLaterService
import app.rx.SchedulersProvider
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * The loader does all backend work and returns Rx results. vestigoActivityInfo is used only by the
 * toggle tracking call.
 */
class PriceAlertListViewModel(
    app: Application,
    private val priceAlertListRepository: PriceAlertsLoader,
    private val vestigoActivityInfo: VestigoActivityInfo,
    ) : ObservableViewModel(app) {

    companion object {
        /**
         * With 4 or more items, a view-all toggle item is appended. For example, 6 items while
         * collapsed become the first 4 plus the toggle, 5 entries in all. Exactly 4 items also get
         * the toggle, with nothing hidden.
         */
        const val COLLAPSED_LIST_MAX_COUNT = 4
    }

    private val schedulersProvider: SchedulersProvider by inject()
    private val priceAlertUtils: PriceAlertService by inject()
    private val priceUpdateLiveData: MutablePriceAlertJobLiveData by inject()
    private val priceAlertTracker: PriceAlertTracker by inject()
    private val priceAlertViewModelFactory: PriceAlertViewModelFactory by inject()
    private val savedEventViewModelFactory: SavedEventMapper by inject()
    private val vestigoPriceAlertTracker: VestigoPriceAlertTracker by inject()

    /**
     * Shared holder for list, loading, dialog and action state; this class only posts into it and
     * observes its listItems and showAllAlerts.
     */
    val liveData: PriceAlertsViewModel by inject()
    /**
     * The backend is called only when the requested state differs from the current one. A switch
     * reporting true for an alert that is already active does nothing.
     */
    private val priceAlertSwitchAction: (PriceAlert, Boolean) -> Unit = { alert, isActive ->
        if (isActive != alert.isActive()) {
            updatePriceAlertStatus(alert, isActive)
        }
    }
    /**
     * Expired alerts open the expired dialog with the alert instead of running the item's open
     * action.
     */
    private val priceAlertForegroundClickAction: (AbstractPriceAlertViewModel<*>) -> Unit = {
        if (it.isExpired()) {
            liveData.showExpiredDialog.postValue(it.alert)
        } else {
            liveData.showAlertAction.postValue(it.getOpenAction())
        }
    }
    /**
     * There is no expiry check here, because expired saved events are dropped when items are
     * built.
     */
    private val savedEventForegroundClickAction: (SwipeablePriceAlertItem2<*>) -> Unit = {
        liveData.showAlertAction.postValue(it.getOpenAction())
    }
    private val createPriceAlertViewModel = CreatePriceAlertItem(createPriceAlertAction = {
        liveData.showAlertAction.postValue(it)
    })
    private val emptyPriceAlertViewModel = EmptyPriceAlertItem(createPriceAlertAction = {
        liveData.showAlertAction.postValue(it)
    })
    /**
     * Splits the alerts between saved events and standalone items. For example, alerts [A, B, C]
     * with events E1 (matches B) and E2 (no match) give mutablePriceAlerts [A, C] and
     * matchedAlerts [B]. The output is the items for E1 and E2, then A and C if supported, sorted
     * newest first, with the create item last. When both inputs are empty, only the empty-state
     * item is returned, without the create item.
     */
    private val priceAlertSavedEventsMapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<ListItem> =
        { priceAlerts, savedEventsWrappers ->
        if (priceAlerts.isEmpty() && savedEventsWrappers.isEmpty()) {
            //empty state
            listOf(emptyPriceAlertViewModel)
        } else {
            val mutablePriceAlerts = priceAlerts.toMutableList()
            val matchedAlerts = mutableListOf<PriceAlert>()
            savedEventsWrappers.forEach {
                // The lookup runs against the full list, so one alert can match several events and
                // be added to matchedAlerts more than once. remove drops only the first equal
                // element.
                val alert = priceAlertUtils.getAlertFor(it.event, priceAlerts)
                if (alert != null) {
                    mutablePriceAlerts.remove(alert)
                    matchedAlerts.add(alert)
                }
            }
            val priceAlertViewModels = mapPriceAlertsToViewModels(mutablePriceAlerts)
            val savedEventViewModels = mapEventWrappersToViewModels(savedEventsWrappers, matchedAlerts)
            // Every item from both factories is cast to SortableItem; any other item type throws
            // here. The sort is stable, so on equal instants the saved-event items stay ahead of
            // the alert items.
            savedEventViewModels.plus(priceAlertViewModels)
                .sortedByDescending {
                    (it as SortableItem).sortableCreationInstant
                }.plus(createPriceAlertViewModel)
            }
        }



    val refreshLayoutRefreshingStatus = MediatorLiveData<Boolean>()

    init {
        // The pull-to-refresh spinner tracks the polling job's isUpdating flag.
        refreshLayoutRefreshingStatus.addSource(priceUpdateLiveData) {
            refreshLayoutRefreshingStatus.postValue(it.isUpdating)
        }
    }

    val priceAlerts = MediatorLiveData<List<ListItem>>()

    init {
        // Starts as an empty list so observers see a non-null value before listItems emits.
        priceAlerts.value = emptyList()
        priceAlerts.addSource(this.liveData.listItems) {
            priceAlerts.postValue(limitListIfNeeded(it))
        }
        // The saved-event items and the alert items receive the same toggle lambda. Their delete
        // and cancel callbacks are routed to separate handlers.
        savedEventViewModelFactory.viewTripAction = {
            liveData.showAlertAction.postValue(it)
        }
        savedEventViewModelFactory.toggleAlertAction = priceAlertSwitchAction
        savedEventViewModelFactory.apply {
            foregroundClickAction = savedEventForegroundClickAction
            deleteButtonClicked = {
                onDeleteSavedEvent(it)
            }
            cancelButtonClicked = {
                onCancelDeleteSavedEvent(it)
            }
        }
        priceAlertViewModelFactory.apply {
            switchAction = priceAlertSwitchAction
            foregroundClick = priceAlertForegroundClickAction
            deleteButtonClicked = {
                onDeletePriceAlert(it)
            }
            cancelButtonClicked = {
                onCancelDeletePriceAlert(it)
            }
        }
    }

    /**
     * Repeats the mapping lambda without the loader and without the empty-state branch, so empty
     * inputs produce only the create item. No polling is started.
     */
    fun displayScreenshotTestPriceAlerts(priceAlerts: ArrayList<PriceAlert>, savedWrappers: ArrayList<SavedEventWrapper<EventDetails>>) {
        val mutablePriceAlerts = priceAlerts.toMutableList()
        val matchedAlerts = mutableListOf<PriceAlert>()
        savedWrappers.forEach {
            val alert = priceAlertUtils.getAlertFor(it.event, priceAlerts)
            if (alert != null) {
                mutablePriceAlerts.remove(alert)
                matchedAlerts.add(alert)
            }
        }
        val priceAlertViewModels = mapPriceAlertsToViewModels(mutablePriceAlerts)
        val savedEventViewModels = mapEventWrappersToViewModels(savedWrappers.toList(), matchedAlerts)
        val list = savedEventViewModels.plus(priceAlertViewModels)
            .sortedByDescending {
                (it as SortableItem).sortableCreationInstant
            }.plus(createPriceAlertViewModel)
        handleListUpdated(list)
    }

    /**
     * showAllAlerts must already hold a value, or the !! throws. The toggle item receives the
     * current expanded flag, and its callback posts the negation. The expanded item is built with
     * true, so tapping it posts false and collapses the list.
     */
    internal fun limitListIfNeeded(list: List<ListItem>): List<ListItem> {
        return if (list.size >= COLLAPSED_LIST_MAX_COUNT) {
            if (liveData.showAllAlerts.value!!) {
                list + ViewAllToggleItem(
                    app,
                    true
                ) { liveData.showAllAlerts.postValue(!it) }
            } else {
                list.subList(0, COLLAPSED_LIST_MAX_COUNT).toList() + ViewAllToggleItem(
                    app,
                    false
                ) { liveData.showAllAlerts.postValue(!it) }
            }
        } else list
    }

    private fun handleListUpdated(list: List<ListItem>) {
        // The loading view is hidden before the list is posted, so the spinner never covers the
        // new data.
        liveData.loadingViewVisibility.postValue(View.GONE)
        liveData.priceAlerts.postValue(list)
    }

    /**
     * Applied only to standalone alerts. Alerts matched to a saved event reach the saved-event
     * factory without this check.
     */
    private fun isPriceAlertSupported(priceAlert: PriceAlert): Boolean {
        return priceAlert.details is FlightsExactDatesPriceAlertDetails
                || priceAlert.details is FlightsLowestFaresPriceAlertDetails
                || priceAlert.details is FlightsTopCitiesPriceAlertDetails
                || priceAlert.details is HotelsExactDatesPriceAlertDetails
    }

    private fun startPricePolling() {
        priceAlertListRepository.startPricePolling()
    }

    fun renewAlert(alert: PriceAlert) {
        // The loader renews the alert and returns the remapped list. The list is then published,
        // and polling restarts only on success.
        priceAlertListRepository
            .renewPriceAlert(alert, priceAlertSavedEventsMapping)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ list ->
                handleListUpdated(list)
                startPricePolling()
            },
                {
                    CrashReporter.crashlytics(it)
                    // Failures are reported as RENEW. Unlike a fetch failure, the loading view is
                    // not touched here.
                    postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.RENEW)
                })
    }

    fun loadPriceAlerts(){
        // The loading view is shown first. Both the success path and the error path hide it again.
        liveData.loadingViewVisibility.postValue(View.VISIBLE)
        // doOnSuccess sits upstream of observeOn, so polling starts on the io scheduler before the
        // list is handled on main.
        priceAlertListRepository.loadPriceAlertsAndSavedEvents(priceAlertSavedEventsMapping)
            .doOnSuccess { startPricePolling() }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { list -> handleListUpdated(list) },
                {
                    liveData.loadingViewVisibility.postValue(View.GONE)
                    CrashReporter.crashlytics(it)
                    postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.FETCH)
                }
            )
    }
    /**
     * Expired events are skipped. priceAlerts holds only the alerts matched to events, which the
     * factory uses to attach an alert to each event.
     */
    private fun mapEventWrappersToViewModels(
        eventWrappers: List<SavedEventWrapper<EventDetails>>,
        priceAlerts: List<PriceAlert>
    ): List<ListItem> =
        eventWrappers
            .filterNot { it.isExpired }
            .map { savedEventViewModelFactory.mapSavedEventToViewModel(it, priceAlerts) }

    private fun mapPriceAlertsToViewModels(priceAlerts: List<PriceAlert>): List<ListItem> =
        priceAlerts
            .filter { isPriceAlertSupported(it) }
            .map { priceAlertViewModelFactory.createViewModel(it) }

    /**
     * Called inside the map of updatePriceAlertStatus, so it runs on the io scheduler.
     * liveData.priceAlerts must already hold a value. The tracking event depends on whether the
     * returned alert is paused.
     */
    private fun onPriceAlertUpdated(priceAlert: PriceAlert): List<ListItem> {
        if (priceAlert.isPaused) {
            priceAlertTracker.trackRemovePriceAlertViaEdit()
        } else {
            priceAlertTracker.trackEditAlert()
        }
        return liveData.priceAlerts.value!!.toMutableList().apply {
            // Only the first item whose alertId matches is replaced. When no item matches, index
            // is -1 and the current list comes back unchanged.
            val index = indexOfFirst {
                when (it) {
                    is AbstractPriceAlertViewModel<*> -> {
                        it.alertId == priceAlert.id
                    }
                    is SwipeablePriceAlertItem2<*> -> {
                        priceAlert.id == it.alertId
                    }
                    else -> {
                        false
                    }
                }
            }

            if (index >= 0) {
                var item = this[index]
                when (item) {
                    is AbstractPriceAlertViewModel<*> -> {
                        // updateAlert returns the item to store, and the result is written back at
                        // the same position.
                        item = item.updateAlert(priceAlert)
                    }
                    is SwipeablePriceAlertItem2<*> -> {
                        item = item.updateAlert(priceAlert)
                    }
                }
                this[index] = item
            }
        }
    }

    /**
     * The service is resolved from Koin at call time, and the id is sent as a string. On success
     * and on failure alike, the full list is reloaded so it matches the server.
     */
    private fun onDeleteSavedEvent(eventId: Int) {
        TrackingEvents.SAVE_FOR_LATER.trackEvent("delete-item")
        val saveForLaterService: SaveForLaterService = KoinJavaComponent.get<SaveForLaterService>(SaveForLaterService::class.java)
        saveForLaterService.deleteEvent(eventId.toString())
            .doOnSubscribe {
                // the item leaves the list at once, before the server has answered
                liveData.priceAlerts.value!!.filterNot {
                    // Only saved-event items with this id are removed; an alert item with an equal
                    // numeric value stays.
                    it is SwipeablePriceAlertItem2<*> && it.id == eventId
                }.let {
                    (liveData.priceAlerts as MutableLiveData).postValue(it)
                }
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    loadPriceAlerts()
                },
                {
                    CrashReporter.crashlytics(it)
                    postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.DELETE)
                    loadPriceAlerts()
                }
            )
    }

    private fun updatePriceAlertStatus(priceAlert: PriceAlert, isActive: Boolean) {
        priceAlertListRepository.editPriceAlert(priceAlert, isActive)
            .map {
                // Tracking runs only after the edit has returned. The first tracker receives the
                // paused state, which is the negation of isActive.
                priceAlertTracker.trackPriceAlertResultToggled(!isActive)
                vestigoPriceAlertTracker.trackPriceAlertToggled(vestigoActivityInfo, isActive)
                onPriceAlertUpdated(it)
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { list ->
                    handleListUpdated(list)
                    startPricePolling()
                },
                {
                    // The loading view is hidden on failure even though this path never showed it.
                    liveData.loadingViewVisibility.postValue(View.GONE)
                    CrashReporter.crashlytics(it)
                    // Activating reports UNPAUSE; deactivating reports PAUSE.
                    postPriceAlertErrorTypeFromThrowable(it, if (isActive) PriceAlertErrorType.UNPAUSE else PriceAlertErrorType.PAUSE)
                }
            )
    }

    private fun onDeletePriceAlert(priceAlert: PriceAlert) {
        // The loader deletes the alert and returns the remapped list through the same mapping used
        // for loading.
        priceAlertListRepository.deletePriceAlert(priceAlert, priceAlertSavedEventsMapping)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ list ->
                priceAlertTracker.trackAlertDeleted()
                handleListUpdated(list)
            }, {
                CrashReporter.crashlytics(it)
                postPriceAlertErrorTypeFromThrowable(it, PriceAlertErrorType.DELETE)
                // After a failed delete, the list is reloaded, so any item already swiped away
                // comes back if it still exists.
                loadPriceAlerts()
            })
    }

    private fun postPriceAlertErrorTypeFromThrowable(throwable: Throwable, errorType: PriceAlertErrorType) {
        // The error type is derived from the offline state, the throwable and the operation.
        val error = PriceAlertErrorType.fromThrowable(NetworkUtils.deviceIsOffline(app), throwable, errorType)
        when (error) {
            // OFFLINE and INVALID_LOGIN each show a dialog and return without posting an error
            // item.
            PriceAlertErrorType.OFFLINE -> {
                showNoInternetDialogCommand.call()
                return
            }
            PriceAlertErrorType.INVALID_LOGIN -> {
                showUnexpectedErrorDialogCommand.call()
                return
            }
            else -> {}
        }
        // Every other type becomes an error item whose retry calls onRefreshClicked, which tracks
        // the click and reloads.
        liveData.showErrorItem.postValue(
            ErrorPriceAlertItem(
                app,
                error
            ) { this.onRefreshClicked() }
        )
    }

    private fun onCancelDeletePriceAlert(priceAlertViewModel: AbstractPriceAlertViewModel<*>) {
        // Clears the swipe flag, then asks the view to slide the foreground back over the delete
        // button. Nothing is tracked for alerts.
        priceAlertViewModel.isSwiped = false
        liveData.slideForegroundInEvent.postValue(priceAlertViewModel)
    }

    private fun onCancelDeleteSavedEvent(savedEventViewModel: SwipeablePriceAlertItem2<*>) {
        // Only the saved-event cancel is tracked.
        priceAlertTracker.trackUserCanceledPriceAlertRemoval()
        savedEventViewModel.isSwiped = false
        liveData.slideForegroundInEvent.postValue(savedEventViewModel)
    }

    /**
     * Does the same reload as onRefreshClicked, but records a different tracking event.
     */
    fun onRefreshPulled() {
        priceAlertTracker.trackPullToRefresh()
        loadPriceAlerts()
    }

    fun onCreateAlertClicked() {
        priceAlertTracker.trackMenuItemCreateAlertClicked()
        // Posts a fresh action object on each call.
        liveData.showAlertAction.postValue(WatchlistAddAlertAction())
    }

    fun onFareDisclosureClicked() {
        priceAlertTracker.trackShowFareDisclosure()
        liveData.showAlertAction.postValue(DisclaimerAction())
    }

    fun onRefreshClicked() {
        priceAlertTracker.trackMenuItemRefreshClicked()
        loadPriceAlerts()
    }
}
