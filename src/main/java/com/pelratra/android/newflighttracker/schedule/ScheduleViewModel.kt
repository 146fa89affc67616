/*
 * Keeps the airport schedule screen's data as one immutable State snapshot in liveState. Every
 * change copies the current State and publishes the copy. initialize must run before any search,
 * lookup or onCleared, because the collaborators it sets are lateinit. Choosing an airport clears
 * the status cache, marks both tabs LOADING and starts separate departure and arrival loads, each
 * of which fills only its own tab when it arrives on the main thread. lookupClosesAirport reports
 * its progress through liveClosestAirport, and its completion callback falls back to an airport
 * taken from storage.
 */
package com.pelratra.android.newflighttracker.schedule

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.livedata.BundleSerializable
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.util.CollectionUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource
import com.pelratra.android.newflighttracker.schedule.FlightSortOrder.DATETIME_ASCENDING_DEPARTURESTAB
import com.pelratra.android.newflighttracker.schedule.ScheduleViewModel.LoadState.ERROR
import com.pelratra.android.newflighttracker.schedule.ScheduleViewModel.LoadState.LOADING
import com.pelratra.android.newflighttracker.schedule.ScheduleViewModel.LoadState.NOTHING
import com.pelratra.android.newflighttracker.schedule.ScheduleViewModel.LoadState.OFFLINE
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Loads and holds the departures and arrivals schedule of an airport.
 */
class ScheduleViewModel : ViewModel(), BundleSerializable {

    /**
     * Each tab carries its own LoadState. ZERO_RESULTS means a list arrived but was empty, and
     * ERROR means the load failed.
     */
    enum class LoadState {
        NOTHING, LOADING, RESULTS, ZERO_RESULTS, OFFLINE, ERROR
    }

    @SuppressLint("ParcelCreator")
    data class State(
            val airportCode: String? = null,
            val airportText: String? = null,
            val resultsDisplay: FlightSortOrder = DATETIME_ASCENDING_DEPARTURESTAB,
            val departuresState: LoadState = NOTHING,
            val arrivalsState: LoadState = NOTHING,
            val departures: List<FlightTrackerResponse>? = null,
            val arrivals: List<FlightTrackerResponse>? = null
    ) : Parcelable {

        /**
         * Both this property and currentUiState pick the tab from resultsDisplay.displayTab, so
         * toggling the tab switches both together without touching either list.
         */
        val currentFlights: List<FlightTrackerResponse>?
            get() = if (resultsDisplay.displayTab.isDeparture()) departures else arrivals

        val currentUiState: LoadState
            get() = if (resultsDisplay.displayTab.isDeparture()) departuresState else arrivalsState

        /**
         * Reads fields in exactly the order writeToParcel writes them: two strings, three enum
         * names, then each list as a presence flag, a size and the items. Enums travel by constant
         * name, so valueOf only accepts names that still exist in FlightSortOrder and LoadState.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                FlightSortOrder.valueOf(parcel.readString()),
                LoadState.valueOf(parcel.readString()),
                LoadState.valueOf(parcel.readString()),
                if (parcel.readInt() != 0) {
                    // The size comes only after a non-zero presence flag. A flag of 0 yields null,
                    // which is kept distinct from an empty list.
                    val size = parcel.readInt()
                    ArrayList<FlightTrackerResponse>(size).also {
                        // Counting down from size to 1 runs the loop exactly size times. For
                        // example, size 3 reads three items, and size 0 reads none and gives an
                        // empty list.
                        for (i in size downTo 1) {
                            it.add(parcel.readParcelable<FlightTrackerResponse>(State::class.java.classLoader))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<FlightTrackerResponse>(size).apply {
                        for (i in size downTo 1) {
                            add(parcel.readParcelable<FlightTrackerResponse>(State::class.java.classLoader))
                        }
                    }
                } else null
        )

        /**
         * The write order must stay in step with the Parcel constructor above. Adding, removing or
         * reordering a field in only one of them shifts every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(airportCode)
                writeString(airportText)
                writeString(resultsDisplay.name)
                writeString(departuresState.name)
                writeString(arrivalsState.name)
                // A present list writes 1, then its size, then each item. A null list writes only
                // 0, so the reader never expects a size for it.
                if (departures != null) {
                    writeInt(1)
                    writeInt(departures.size)
                    departures.forEach {
                        writeParcelable(it, flags)
                    }
                } else {
                    writeInt(0)
                }
                if (arrivals != null) {
                    writeInt(1)
                    writeInt(arrivals.size)
                    arrivals.forEach {
                        writeParcelable(it, flags)
                    }
                } else {
                    writeInt(0)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion must be named CREATOR and implement Parcelable.Creator for Android to
         * rebuild State from a Parcel or Bundle.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All of these stay unset until initialize is called, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scheduleRepo: FlightTrackerScheduleLoader
    private lateinit var scheduleStatusCache: ScheduleStatusCache
    private lateinit var schedulersProvider: SchedulersProvider
    private lateinit var locationController: LocationProvider
    private lateinit var nearbyAirportsRepository: NearbyAirportsService
    private lateinit var accountPreferencesStorage: AccountDataStore
    private lateinit var i18NUtils: LocalizedStrings

    val liveState = MutableLiveData<State>()
    /**
     * Moves through Idle, Loading and then ClosestAirportResult, ClosestAirportError or back to
     * Idle during lookupClosesAirport.
     */
    val liveClosestAirport = MutableLiveData<ScheduleState>()

    /**
     * Holds every Rx subscription started here or passed to addSubscription, and is cleared in
     * onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * The non-null assertion holds because init sets a State and updateState only ever stores a
     * non-null State.
     */
    val currentState: State get() = liveState.value!!

    /**
     * Seeds both LiveData values so observers get a value at once and currentState can be read
     * before any load.
     */
    init {
        liveState.value = State()
        liveClosestAirport.value = Idle
    }

    fun initialize(
            repo: FlightTrackerScheduleLoader,
            cache: ScheduleStatusCache,
            schedulersProvider: SchedulersProvider,
            locationController: LocationProvider,
            nearbyAirportsRepository: NearbyAirportsService,
            accountPreferencesStorage: AccountDataStore,
            i18NUtils: LocalizedStrings
    ) {
        scheduleRepo = repo
        this.scheduleStatusCache = cache
        this.schedulersProvider = schedulersProvider
        this.locationController = locationController
        this.nearbyAirportsRepository = nearbyAirportsRepository
        this.accountPreferencesStorage = accountPreferencesStorage
        this.i18NUtils = i18NUtils
    }

    /**
     * Disposing the subscriptions first stops pending loads from calling updateState after the
     * ViewModel is gone. Clearing scheduleStatusCache relies on initialize having run.
     */
    override fun onCleared() {
        disposables.clear()
        scheduleStatusCache.clear()
        super.onCleared()
    }

    /**
     * Saves only the airport, the sort order and both load states. The flight lists are nulled
     * out, so they are not written into the Bundle.
     */
    override fun writeTo(bundle: Bundle) {
        bundle.putParcelable(BUNDLE_CURRENT_STATE, currentState.copy(
                departures = null,
                arrivals = null))
    }

    /**
     * A restored State has null lists even when its load states say RESULTS. This is what makes
     * refreshIfNeeded reload afterwards.
     */
    override fun readFrom(bundle: Bundle) {
        val state = bundle.getParcelable<State>(BUNDLE_CURRENT_STATE)
        if (state != null) {
            updateState(state)
        }
    }

    /**
     * Reloads when forced, when either list is missing, or when either tab is OFFLINE. For
     * example, after readFrom the lists are null, so this starts a search and returns true. It
     * also returns true when airportCode is null, even though no search starts.
     */
    fun refreshIfNeeded(force: Boolean = false): Boolean {
        val isOffline = currentState.arrivalsState == OFFLINE || currentState.departuresState == OFFLINE
        val airportCodeChanged = currentState.arrivals == null || currentState.departures == null
        return if (force || airportCodeChanged || isOffline) {
            currentState.airportCode?.let { kickOffNewSearch(it) }
            true
        } else {
            false
        }
    }

    /**
     * Does nothing if the code is unchanged, so a different text for the same code is ignored.
     */
    fun setAirportCodeAndText(airportCode: String, airportText: String) {
        if (currentState.airportCode != airportCode) {
            updateState(currentState.copy(airportCode = airportCode, airportText = airportText))
            kickOffNewSearch(airportCode)
        }
    }

    fun setAirportCode(airportCode: String) {
        if (currentState.airportCode != airportCode) {
            updateState(currentState.copy(airportCode = airportCode))
            kickOffNewSearch(airportCode)
        }
    }

    /**
     * Only the displayed tab inside resultsDisplay changes. Both lists stay loaded and no request
     * is made.
     */
    fun toggleDeparturesArrivals() {
        updateState(currentState.copy(resultsDisplay = currentState.resultsDisplay.toggleDisplayTab()))
    }

    fun setSort(sortKey: SortKey) {
        updateState(currentState.copy(resultsDisplay = currentState.resultsDisplay.applySortKey(sortKey)))
    }

    fun setArrivalsState(state: LoadState) {
        updateState(currentState.copy(arrivalsState = state))
    }

    fun setDeparturesState(state: LoadState) {
        updateState(currentState.copy(departuresState = state))
    }

    /**
     * Only a tab whose list is still null becomes ERROR. A tab that received an empty list keeps
     * ZERO_RESULTS.
     */
    fun setErrorStateIfNoData() {
        if (currentState.arrivals == null) setArrivalsState(ERROR)
        if (currentState.departures == null) setDeparturesState(ERROR)
    }

    /**
     * Pipeline: location coordinates, then the nearby airports for them, then empty results are
     * dropped, then the first airport is wrapped as ClosestAirportResult. A value or error goes
     * straight to liveClosestAirport, while the completion callback resets it to Idle and tries
     * stored airports.
     */
    fun lookupClosesAirport(context: Context) {
        liveClosestAirport.value = Loading
        // Captured before the LOADING update below, so the fallback can restore the tab states
        // from before the lookup.
        val previousState = currentState
        locationController.fastLocationCoordinates
                .observeOn(schedulersProvider.io())
                .flatMapSingle { (latitude, longitude) -> nearbyAirportsRepository.listNearbyAirports(latitude, longitude, true) }
                .filter { it.isNotEmpty() }
                .map<ScheduleState> { it.first().run { ClosestAirportResult(this) } }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ liveClosestAirport.value = it },
                        { liveClosestAirport.value = ClosestAirportError(it) },
                        {
                            // no nearby airport found, fall back to the stored airport
                            liveClosestAirport.value = Idle
                            lookupAirportCodeFromStorage(context)
                            // If storage supplied no airport either, the tabs would otherwise stay
                            // LOADING with no request running, so the earlier states are put back.
                            if (currentState.airportCode == null) {
                                updateState(currentState.copy(
                                        departuresState = previousState.departuresState,
                                        arrivalsState = previousState.arrivalsState
                                ))
                            }
                        }).also { addSubscription(it) }
        // Runs right after subscribing, so both tabs show LOADING while the lookup is in flight.
        updateState(currentState.copy(
                departuresState = LOADING,
                arrivalsState = LOADING
        ))
    }

    /**
     * The account's home airport takes precedence over AirportCodeLookup. If neither gives a code,
     * state is left unchanged, and an unchanged code starts no new search.
     */
    private fun lookupAirportCodeFromStorage(context: Context) {
        val homeAirportCode = accountPreferencesStorage.homeAirportCode
        val nearbyAirport = AirportCodeLookup.getAirportCode(context)
        when {
            homeAirportCode != null -> {
                val homeAirportCity = accountPreferencesStorage.homeAirportCity
                // Builds the display text from the city and the code through the
                // NAME_AND_PARENTHETICAL_CODE string resource.
                val homeAirportText = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, homeAirportCity, homeAirportCode)
                if (currentState.airportCode != homeAirportCode) {
                    updateState(currentState.copy(airportCode = homeAirportCode, airportText = homeAirportText))
                    kickOffNewSearch(homeAirportCode)
                }
            }
            nearbyAirport != null -> {
                val nearbyAirportCity = AirportCodeLookup.getCity(context)
                val nearbyAirportText = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, nearbyAirportCity, nearbyAirport)
                if (currentState.airportCode != nearbyAirport) {
                    updateState(currentState.copy(airportCode = nearbyAirport, airportText = nearbyAirportText))
                    kickOffNewSearch(nearbyAirport)
                }
            }
        }
    }

    /**
     * Clears the status cache and sets both tabs to LOADING before requesting, then starts two
     * independent loads. Each load logs its own tracking event, so one search logs two events.
     */
    private fun kickOffNewSearch(airportCode: String) {
        scheduleStatusCache.clear()
        updateState(currentState.copy(departuresState = LOADING, arrivalsState = LOADING))
        // Each load finishes on the main thread and then copies whatever currentState is at that
        // moment, so the two results can land in either order without overwriting each other.
        scheduleRepo.loadAirportDeparturesSchedule(airportCode)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(departuresObserver, departuresErrorObserver).also {
                    addSubscription(it)
                    FlightTrackerTracking.trackStatusRequested(StatusRequestSource.SEARCH_BY_SCHEDULE)
                }
        scheduleRepo.loadAirportArrivalsSchedule(airportCode)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(arrivalsObserver, arrivalsErrorObserver).also {
                    addSubscription(it)
                    FlightTrackerTracking.trackStatusRequested(StatusRequestSource.SEARCH_BY_SCHEDULE)
                }
    }

    private val departuresObserver: (List<FlightTrackerResponse>) -> Unit = {
        it?.run { setDepartures(it) }
    }
    /**
     * A failure is reported to CrashReporter and sets only this tab to ERROR. Any list already
     * held for the tab is kept.
     */
    private val departuresErrorObserver: (Throwable) -> Unit = {
        CrashReporter.crashlytics(it)
        setDeparturesState(LoadState.ERROR)
    }
    private val arrivalsObserver: (List<FlightTrackerResponse>) -> Unit = {
        it?.run { setArrivals(it) }
    }
    private val arrivalsErrorObserver: (Throwable) -> Unit = {
        CrashReporter.crashlytics(it)
        setArrivalsState(LoadState.ERROR)
    }

    /**
     * Public, so callers can tie their own subscriptions to this ViewModel's lifetime and have
     * them disposed in onCleared.
     */
    fun addSubscription(subscription: Disposable) {
        disposables.add(subscription)
    }

    /**
     * An empty list gives ZERO_RESULTS and any other list gives RESULTS. The list is stored either
     * way, so setErrorStateIfNoData leaves this tab alone.
     */
    private fun setDepartures(flights: List<FlightTrackerResponse>) {
        val departuresUIState =
                if (CollectionUtils.isEmpty(flights)) LoadState.ZERO_RESULTS
                else LoadState.RESULTS
        updateState(currentState.copy(departuresState = departuresUIState, departures = flights))
    }

    private fun setArrivals(flights: List<FlightTrackerResponse>) {
        val arrivalsUIState =
                if (CollectionUtils.isEmpty(flights)) LoadState.ZERO_RESULTS
                else LoadState.RESULTS
        updateState(currentState.copy(arrivalsState = arrivalsUIState, arrivals = flights))
    }

    /**
     * Sets LiveData.value, which must happen on the main thread. This is why the Rx results are
     * observed on schedulersProvider.main().
     */
    private fun updateState(newState: State) {
        liveState.value = newState
    }

    companion object {
        /**
         * Bundle key under which writeTo saves the trimmed State and readFrom looks for it.
         */
        private const val BUNDLE_CURRENT_STATE = "ScheduleViewModel.BUNDLE_CURRENT_STATE"
    }
}
