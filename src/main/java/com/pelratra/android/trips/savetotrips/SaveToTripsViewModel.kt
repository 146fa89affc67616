/*
 * Saves search results into trips. A result goes straight into the active trip when that trip is
 * among the upcoming trip summaries. Otherwise a bottom sheet lists a create-trip row followed by
 * the upcoming trips. Choosing to change the trip moves the active trip into previousTripId, so
 * the next selection moves the already saved event out of that trip instead of adding the result
 * again; closing or dismissing the sheet clears previousTripId. Lookups run on the io scheduler
 * and results arrive on main, where LiveData and single events tell the UI to show or close the
 * sheet and report the chosen trip and saved-item count.
 */
package com.pelratra.android.trips.savetotrips

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.TripDrawerTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.core.transform.RoundedCornersTransformation
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.swoodoo.BR
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.inbox.TripsListController
import com.pelratra.android.trips.model.responses.TripEventMoveResponse
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.trips.network.SaveForLaterService
import com.pelratra.android.trips.util.TripDateFormatter
import com.squareup.picasso.Transformation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate

internal class SaveToTripsViewModel(
        application: Application,
        private val schedulers: SchedulersProvider,
        private val saveForLaterController: SaveForLaterService,
        private val tripsController: TripsListController,
        private val tripsEventEditRepository: TripEventEditRepository,
        private val appConfig: AppConfig,
        private val vestigoTracker: TripDrawerTracker,
        private val resizeServlet: ImageResizer
) : BaseViewModel(application) {

    companion object {
        /**
         * Corner radius in dp for the trip thumbnails built in toTripModel.
         */
        private const val CARD_RADIUS_IN_DP = 8

        /**
         * Matches what follows the autofill trip name: optional whitespace, then an optional
         * number. For example, " 2" captures "2" and "" captures an empty group, while any other
         * suffix fails to match.
         */
        private val TRIP_NAME_COUNT_REGEX = Regex("[\\s]*(\\d+)?")
    }

    /**
     * Must be set before tracking or counting runs, since every tracking call and every
     * saved-event count reads it and reading it unset throws.
     */
    lateinit var currentVertical: Vertical
    /**
     * Sent with every tracking call to say which page the flow runs on.
     */
    var pageType: String = "unknown"
    /**
     * Position of the result being saved, copied into each SelectTripResult; null when the caller
     * gives none.
     */
    private var currentResultPosition: Int? = null

    /**
     * Rows for the bottom sheet, filled by showBottomSheet just before showBottomSheetAction
     * fires.
     */
    val items: MutableLiveData<List<ListItem>> = MutableLiveData()
    val closeAction: SingleLiveEvent<Unit> = SingleLiveEvent()

    // Display extra spacing equal to a gap_xx_large dimension below list
    val listDecorations: List<@JvmSuppressWildcards SpacingDecoration> = listOf(
            SpacingDecoration(paddingBottom = context.resources.getDimensionPixelSize(R.dimen.gap_xx_large)))

    // Result ids added to the active trip; decides whether the change action is shown
    private val resultIdsStack: LinkedHashSet<String> = LinkedHashSet()
    val savedErrorAction: SingleLiveEvent<Unit> = SingleLiveEvent()
    val showBottomSheetAction: SingleLiveEvent<Unit> = SingleLiveEvent()
    val onTripSelectedAction: SingleLiveEvent<SelectTripResult> = SingleLiveEvent()
    val onActiveTripChanged: SingleLiveEvent<SelectTripResult> = SingleLiveEvent()
    /**
     * Pair of trip id and name found for the current search results; ("", "") when no trip
     * applies.
     */
    val onActiveTripSelected: MutableLiveData<Pair<String?, String?>> = MutableLiveData()
    /**
     * Count of saved events for the current vertical in the active trip; starts at 0 and falls
     * back to 0 on errors.
     */
    val onSavedItemsCountChanged: MutableLiveData<Int?> = MutableLiveData<Int?>(0)

    /**
     * Used to build the suggested trip name; setSearchParamsForTrip strips everything from its
     * first comma on.
     */
    private var destinationName: String = ""
    /**
     * Dates are kept as epoch days (days since 1970-01-01) and default to today.
     */
    private var startTimestamp: Long = LocalDate.now().toEpochDay()
    private var endTimestamp: Long? = LocalDate.now().toEpochDay()
    private var destinationId: String = ""
    private var currentSearchId: String = ""
    private var currentResultId: String = ""
    /**
     * Trip that new saves go to; empty means no trip is chosen.
     */
    private var activeTripId: String = ""
    private var activeTripName: String = ""
    /**
     * Non-empty only while the user is changing trips, and then selections move the saved event
     * out of this trip. Null and empty both mean no move.
     */
    private var previousTripId: String? = null
    private var previousTripName: String? = null
    /**
     * Set by checkAndSetActiveTripId; lets onSearchResultComplete keep the active trip when none
     * of the shown results is saved.
     */
    private var isActiveTripValid: Boolean = false

    /**
     * Forgets the active trip and the added results and shows a count of 0; the change-mode fields
     * are left as they are.
     */
    private fun clearTripIdAndName() {
        activeTripId = ""
        activeTripName = ""
        resultIdsStack.clear()
        onSavedItemsCountChanged.value = 0
    }

    /**
     * Reads the upcoming trip summaries off the main thread and runs validAction on main when one
     * has tripId, notValidAction otherwise. A failed lookup also runs notValidAction, so errors
     * fall back to the not-valid path.
     */
    private fun doOnValidTripId(tripId: String, notValidAction: () -> Unit, validAction: () -> Unit) {
        tripsController.tripsSummariesController.upcomingTripsSummaries
                .map(UpcomingTripIdMatcher(tripId))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                        ValidationResultHandler(validAction, notValidAction),
                        ValidationErrorHandler(notValidAction)
                )
    }

    /**
     * Builds the first sheet row. Its tripId and thumbnailUrl are empty, and its click ignores the
     * id and name it is given and starts creation with suggestedTripName.
     */
    private fun getCreateTripModel(suggestedTripName: String): TripModel {
        val tripName = context.getString(R.string.SAVE_TO_TRIPS_CREATE_TRIP, suggestedTripName)
        val transformation = RoundedCornersTransformation.createWithPixels(0, context.resources.getDimension(R.dimen.frontdoor_cheddar_recent_searches_image_radius))
        return TripModel(
                title = tripName,
                subTitle = null,
                thumbnailUrl = "",
                tripId = "",
                thumbnailPlaceHolder = R.drawable.ic_plus_black_bg_gray,
                transformation = transformation,
                isDividerHidden = true,
                clickAction = { _, _ -> onCreateTripSelected(suggestedTripName) }
        )
    }

    /**
     * Suggests a trip name not yet taken. Existing names that start with the autofill name are
     * scored: an exact match counts 0, a numeric suffix counts its number and any other suffix
     * counts 0. If the autofill name were "Paris", then "Paris" plus "Paris 2" gives a maximum of
     * 2 and the result "Paris 3". "Paris" alone gives "Paris 1", and no matching name gives
     * "Paris" itself.
     */
    private fun getSuggestedTripName(tripSummaries: List<TripSummary>): String {
        val checkTripName = context.getString(R.string.TRIPS_EDITING_TRIP_NAME_AUTOFILL, destinationName)
        val allTripSuggestions = tripSummaries.map { it.tripName.orEmpty() }
                .filter { it.startsWith(checkTripName) }

        val mostRecentSuggestion: Int =
                allTripSuggestions.map {
                    if (it.length == checkTripName.length) 0
                    else it.substring(checkTripName.length)
                            .let {
                                // matchEntire needs the whole suffix to fit; an empty digit group
                                // or a failed match both give 0.
                                TRIP_NAME_COUNT_REGEX.matchEntire(it)
                                    ?.groupValues
                                    ?.lastOrNull()
                                    ?.toIntOrNull()
                                    ?: 0
                            }
                }.maxOrNull() ?: -1 // -1 means no existing trip uses the suggested name

        return checkTripName + if (mostRecentSuggestion >= 0) " ${mostRecentSuggestion + 1}" else ""
    }

    /**
     * Decides whether a saved event belongs to the vertical: flights match transit events, hotels
     * match hotel events and cars match car rental events. Packages throw, so any count taken
     * under that vertical fails.
     */
    private fun isSavedEventForVertical(vertical: Vertical, it: EventDetails): Boolean {
        return when (vertical) {
            Vertical.FLIGHTS -> it is TransitDetails
            Vertical.HOTELS -> it is HotelDetails
            Vertical.CARS -> it is CarRentalDetails
            Vertical.PACKAGES -> throw IllegalStateException("Packages vertical is not supported in Save to Trips feature")
        }
    }

    /**
     * Moves the event for currentResultId from previousTripId into activeTripId. The source trip
     * is fetched and the event's id is looked up; -1 means it is absent and fails the chain. On
     * success, state is updated through onEventMovedSuccessfully, the sheet is closed if anyone
     * observes it, and onActiveTripChanged reports the trip. Errors are only logged.
     */
    private fun moveEvent() {
        tripsController.tripsDetailsController
                .getTripDetails(previousTripId)
                .map { tripResponse: TripDetailsResponse? ->
                    val event = tripResponse?.trip?.eventDetails?.firstOrNull { it.resultId == currentResultId }
                    // -1 marks that no event matches the current result.
                    event?.tripEventId ?: -1
                }
                .flatMapCompletable {
                    if (it != -1) {
                        tripsEventEditRepository.moveTripEvent(previousTripId, it, activeTripId)
                                .doOnSuccess { onEventMovedSuccessfully(it) }
                                .ignoreElement()
                    } else {
                        Completable.error(RuntimeException("No event available that matches current resultId"))
                    }
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                        {
                            if (closeAction.hasActiveObservers()) {
                                closeAction.call()
                            }
                            onActiveTripChanged.value = SelectTripResult(
                                    searchId = currentSearchId,
                                    resultId = currentResultId,
                                    resultPosition = currentResultPosition,
                                    tripId = activeTripId,
                                    tripName = activeTripName
                            )
                        },
                        ThrowableLogger
                )
    }

    /**
     * Works like moveEvent, but the target is a new trip. The source trip is read from the local
     * database, and the summaries are refreshed so the suggested name reflects the latest trips.
     * The event is then moved under that name, and the response carries the new trip.
     */
    private fun moveEventToNewTrip() {
        Single.fromCallable { tripsController.tripsDetailsController.tripDetailsDbDelegate.getTrip(previousTripId) }
                .map { tripResponse: TripDetailsResponse? ->
                    val event = tripResponse?.trip?.eventDetails?.firstOrNull { it.resultId == currentResultId }
                    event?.tripEventId ?: -1
                }
                .flatMapCompletable { tripEventId ->
                    if (tripEventId != -1) {
                        tripsController.tripsSummariesController.refreshTripsSummaries()
                                .map { getSuggestedTripName(it) }
                                .flatMapCompletable { tripName ->
                                    tripsEventEditRepository.moveTripEvent(previousTripId, tripName, tripEventId)
                                            .doOnSuccess { onEventMovedSuccessfully(it) }
                                            .ignoreElement()
                                }
                    } else {
                        Completable.error(RuntimeException("No event available that matches current resultId"))
                    }
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                        {
                            if (closeAction.hasActiveObservers()) {
                                closeAction.call()
                            }
                            onActiveTripChanged.value = SelectTripResult(
                                    searchId = currentSearchId,
                                    resultId = currentResultId,
                                    resultPosition = currentResultPosition,
                                    tripId = activeTripId,
                                    tripName = activeTripName
                            )
                        },
                        ThrowableLogger
                )
    }

    /**
     * With no trip being changed, the result is handed to the UI with a null tripId and the
     * suggested name so the caller creates the trip, and the count starts at 1. Otherwise the
     * saved event is moved into a new trip.
     */
    private fun onCreateTripSelected(suggestedTripName: String) {
        vestigoTracker.trackCreateNewTripClicked(currentVertical.trackingName, pageType)
        if (previousTripId.isNullOrEmpty()) {
            // Uses postValue, so observers see it on a later pass of the main loop.
            onTripSelectedAction.postValue(SelectTripResult(
                    searchId = currentSearchId,
                    resultId = currentResultId,
                    resultPosition = currentResultPosition,
                    tripId = null,
                    tripName = suggestedTripName
            ))
            onSavedItemsCountChanged.value = 1
            // Closes whether or not anyone observes, unlike the move paths.
            closeAction.call()
        } else {
            moveEventToNewTrip()
        }
    }

    /**
     * Can run off the main thread, since it is called from inside the move chain. The trip fields
     * are changed on main to end change mode and point at the new trip, keeping the old name if
     * none is returned. The saved-event count for the vertical is read from the local database
     * here and then posted.
     */
    private fun onEventMovedSuccessfully(tripEventMoveResponse: TripEventMoveResponse) {
        schedulers.main().scheduleDirect {
            previousTripId = ""
            previousTripName = ""
            activeTripId = tripEventMoveResponse.newTrip.trip.encodedTripId.orEmpty()
            activeTripName = tripEventMoveResponse.newTrip.trip.tripName ?: activeTripName
        }

        // A response without a trip id leaves nothing to count, so the count is 0.
        val eventCount = if (!tripEventMoveResponse.newTrip.trip.encodedTripId.isNullOrEmpty()) {
            val tripDetailsResponse = tripsController.tripsDetailsController.tripDetailsDbDelegate.getTrip(tripEventMoveResponse.newTrip.trip.encodedTripId)
            tripDetailsResponse?.trip?.eventDetails?.count { tripEvent ->
                tripEvent.isSavedEvent && isSavedEventForVertical(currentVertical, tripEvent)
            } ?: 0
        } else {
            0
        }

        onSavedItemsCountChanged.postValue(eventCount)
    }

    /**
     * Records the chosen trip as active. With no trip being changed, the result id is remembered
     * and the selection is emitted for the UI to save; otherwise the saved event is moved into
     * this trip.
     */
    private fun onTripSelected(tripId: String, tripName: String) {
        activeTripId = tripId
        activeTripName = tripName
        vestigoTracker.trackAddToTripClicked(currentVertical.trackingName, pageType, tripId)
        if (previousTripId.isNullOrEmpty()) {
            closeAction.apply { if (hasActiveObservers()) call() }
            resultIdsStack.add(currentResultId)
            onTripSelectedAction.value = SelectTripResult(
                    searchId = currentSearchId,
                    resultId = currentResultId,
                    resultPosition = currentResultPosition,
                    tripId = tripId,
                    tripName = tripName
            )
        } else {
            moveEvent()
        }
    }

    /**
     * Loads the trip from the local database on io and copies its encoded id and name into the
     * active fields on main; a missing trip leaves them unchanged.
     */
    private fun setActiveTripId(activeTripId: String) {
        Single.just(activeTripId)
                .map { tripsController.tripsDetailsController.tripDetailsDbDelegate.getTrip(it) }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                        {
                            if (it != null) {
                                this.activeTripId = it.trip.encodedTripId.orEmpty()
                                this.activeTripName = it.trip.tripName ?: ""
                            }
                        },
                        ThrowableLogger
                )
    }

    /**
     * Refreshes the summaries, builds the suggested name from all of them, and lists only upcoming
     * trips after the create row. Tracking gets the trip count without the create row. Items are
     * set before showBottomSheetAction fires so the sheet opens with its rows.
     */
    private fun showBottomSheet() {
        tripsController.tripsSummariesController.refreshTripsSummaries()
                .map {
                    val tripName = getSuggestedTripName(it)

                    val tripModels: List<ListItem> = it
                            .filter(TripSummary::isUpcoming)
                            .map(::toTripModel)
                    val createTripModel = getCreateTripModel(tripName)

                    vestigoTracker.trackSelectTripDrawerShown(currentVertical.trackingName, pageType, tripModels.size)

                    listOf(createTripModel) + tripModels
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                        {
                            items.value = it
                            showBottomSheetAction.call()
                        },
                        ThrowableLogger
                )
    }

    /**
     * Builds a trip row with a square resized thumbnail whose side comes from a dimension
     * resource. Null names or URLs become empty strings, and a click goes to onTripSelected with
     * the row's id and title.
     */
    private fun toTripModel(tripSummary: TripSummary): TripModel {
        val imageWidth = context.resources.getDimensionPixelSize(R.dimen.frontdoor_cheddar_recent_searches_image_size)
        val thumbnailUrl = resizeServlet.getImageResizeUrl(tripSummary.destinationImagePath, imageWidth, imageWidth, true)

        return TripModel(
                title = tripSummary.tripName ?: "",
                subTitle = TripDateFormatter.tripDates(tripSummary.startTimestamp, tripSummary.endTimestamp),
                thumbnailUrl = thumbnailUrl ?: "",
                tripId = tripSummary.encodedTripId,
                transformation = RoundedCornersTransformation.createWithDP(0, CARD_RADIUS_IN_DP),
                clickAction = { tripId, tripName -> onTripSelected(tripId, tripName) }
        )
    }

    /**
     * Accepts the trip only if one of the upcoming summaries has this id, and then resolves its
     * name from the database. An empty id or a failed lookup clears the active trip. An id that
     * matches no summary only sets isActiveTripValid to false.
     */
    fun checkAndSetActiveTripId(tripId: String?) {
        if (!tripId.isNullOrEmpty()) {
            tripsController.tripsSummariesController.upcomingTripsSummaries.map(TripIdMatcher(tripId))
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe(
                            {
                                isActiveTripValid = it
                                if (it) {
                                    setActiveTripId(tripId)
                                }
                            },
                            {
                                CrashReporter.crashlytics(it)
                                clearTripIdAndName()
                            }
                    )
        } else {
            clearTripIdAndName()
        }
    }

    /**
     * Enters change mode: the active trip becomes the previous one and the sheet opens, so the
     * next selection moves the event instead of adding it.
     */
    fun onChangeActiveTripClicked() {
        previousTripId = activeTripId
        previousTripName = activeTripName
        activeTripId = ""
        activeTripName = ""
        vestigoTracker.trackChangeTripInSnackbarClicked(currentVertical.trackingName, pageType)
        showBottomSheet()
    }

    /**
     * Leaving change mode before closing means later selections add results again.
     */
    fun onCloseClicked() {
        previousTripId = ""
        previousTripName = ""
        vestigoTracker.trackSelectTripDrawerClosedByUser(currentVertical.trackingName, pageType)
        closeAction.call()
    }

    fun onDialogDismissed() {
        previousTripId = ""
        previousTripName = ""
    }

    /**
     * Remembers the result, then saves it straight to the active trip if that trip is among the
     * upcoming summaries, or opens the sheet otherwise.
     */
    fun onSaveResultClicked(searchId: String, resultId: String, resultPosition: Int?) {
        currentSearchId = searchId
        currentResultId = resultId
        currentResultPosition = resultPosition
        vestigoTracker.trackSaveItemCardClicked()
        doOnValidTripId(
                activeTripId,
                { showBottomSheet() },
                { onTripSelected(activeTripId, activeTripName) }
        )
    }

    /**
     * After results load, finds the trip the shown results (sparseArray holds their ids) were
     * saved in and counts that trip's saved events for this vertical. The most recently saved
     * result decides the trip. If none is saved but the active trip is valid, the active trip is
     * kept; otherwise there is no trip and the count is 0. Errors are reported and set the count
     * to 0.
     */
    fun onSearchResultComplete(sparseArray: List<String>, startDate: LocalDate, endDate: LocalDate) {
        // A vertical without a product type throws before any request is made.
        val productType = currentVertical.saveForLaterProductType
                ?: throw IllegalStateException("${currentVertical.trackingName} is not a supported Vertical")

        saveForLaterController.getSavedItemsForProduct(productType, startDate, endDate)
                .map { getSavedResponse ->
                    val sparseSaved = getSavedResponse.saved.filter { it.resultId in sparseArray }
                    return@map sparseSaved.maxByOrNull { it.timeSaved }
                            .let { savedResult ->
                                when {
                                    savedResult == null && isActiveTripValid -> {
                                        onActiveTripSelected.postValue(Pair(activeTripId, activeTripName))
                                        activeTripId
                                    }
                                    savedResult != null -> {
                                        val savedTripId = savedResult.encodedTripId.orEmpty()
                                        val savedTripName = savedResult.tripName.orEmpty()
                                        // Fields are written on main because this map runs on io.
                                        schedulers.main().scheduleDirect {
                                            activeTripId = savedTripId
                                            activeTripName = savedTripName
                                        }
                                        onActiveTripSelected.postValue(Pair(savedTripId, savedTripName))
                                        savedTripId
                                    }
                                    else -> {
                                        onActiveTripSelected.postValue(Pair("", ""))
                                        ""
                                    }
                                }
                            }
                }
                .flatMap {
                    if (it.isNotEmpty()) {
                        tripsController.tripsDetailsController
                                .getTripDetails(it)
                                .map {
                                    it?.trip?.eventDetails?.count {
                                        it.isSavedEvent && isSavedEventForVertical(currentVertical, it)
                                    } ?: 0
                                }
                                .single(0)
                    } else {
                        Single.just(0)
                    }
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                        {
                            onSavedItemsCountChanged.value = it
                        },
                        {
                            CrashReporter.crashlytics(it)
                            onSavedItemsCountChanged.value = 0
                        }
                )
    }

    fun onTripNameClicked() {
        vestigoTracker.trackTripNameInSnackbarClicked(currentVertical.trackingName, pageType)
    }

    fun onUnSaveResultClicked(resultId: String) {
        // Removing the id can bring the set back to at most one entry, which shows the change
        // action again.
        resultIdsStack.remove(resultId)
        vestigoTracker.trackRemoveItemCardClicked()
    }

    fun reset() {
        items.value = listOf()
        destinationName = ""
        startTimestamp = LocalDate.now().toEpochDay()
        endTimestamp = LocalDate.now().toEpochDay()
        destinationId = ""
        previousTripId = null
        previousTripName = null
        activeTripName = ""
        resultIdsStack.clear()
        onSavedItemsCountChanged.value = 0
    }

    fun setSearchParamsForTrip(destinationName: String, destinationId: String?, startTimestamp: Long, endTimestamp: Long?) {
        // For example, "Paris, France" becomes "Paris".
        this.destinationName = destinationName.replace(",.*$".toRegex(), "")
        this.destinationId = destinationId ?: ""
        this.startTimestamp = startTimestamp
        // A missing end date becomes the start date, giving a one-day range.
        this.endTimestamp = endTimestamp ?: startTimestamp
    }

    /**
     * The change action shows when the feature flag is on or when at most one result has been
     * added to the trip.
     */
    fun shouldShowChangeAction(): Boolean {
        return appConfig.Feature_Save_To_Trips_Change_Action() || resultIdsStack.size <= 1
    }

    fun getActiveTripId() = activeTripId

    data class TripModel(
            val title: String,
            val subTitle: String? = null,
            val thumbnailUrl: String,
            val tripId: String,
            val thumbnailPlaceHolder: Int = R.drawable.placeholder,
            val transformation: Transformation,
            val isDividerHidden: Boolean = false,
            val clickAction: (tripId: String, tripName: String) -> Unit
    ) : ListItem {
        /**
         * Computed once when the row is built.
         */
        val isSubtitleAvailable = !subTitle.isNullOrEmpty()

        override fun getBindingGenerator(): ListItem.BindingGenerator =
            ListItem.BindingGenerator(R.layout.save_to_trips_select_trip_dialog_item, BR.model)

        /**
         * Passes the title as the trip name, so a trip row's click receives its display name.
         */
        fun onItemClicked() {
            clickAction(tripId, title)
        }
    }

    /**
     * Payload sent to the UI; tripId is null when the trip still has to be created.
     */
    data class SelectTripResult(val searchId: String?,
                                val resultId: String?,
                                val resultPosition: Int?,
                                val tripId: String?,
                                val tripName: String?)
}
