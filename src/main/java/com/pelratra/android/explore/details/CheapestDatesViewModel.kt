/*
 * Drives a cheapest-dates panel for one route: it requests flight price predictions for a
 * departure date and trip length, filters them by a chosen month and sorts them by price or date,
 * shows them a page at a time, and feeds a per-month chart. Input enters only through update(),
 * which sets cityInfo. That becomes the editable airportsAndDates window. Changes to the window or
 * to nonStop trigger a fresh request. The results pass through filteredSortedPredictions, which
 * also reacts to selectedMonth and searchSort. cheapestDates and showMoreVisibility combine that
 * list with the visibleResults page size, and tapping an item turns its dates into a round-trip
 * search request.
 */
package com.pelratra.android.explore.details

import android.app.Application
import android.view.View
import android.view.View.OnClickListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.ExploreSearchFormDataDayOfWeekDates
import com.pelratra.android.appbase.tracking.ExploreSearchFormDataDayOfWeekWeekDays
import com.pelratra.android.appbase.tracking.ExploreBottomSheetTracker
import com.pelratra.android.appbase.tracking.ExploreSearchDayOfWeek
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.livedata.DistinctLiveData
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams.FlightSearchAirportParamsBuilder
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.FlexWeekPrediction
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.PredictionSortOrder
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.PricePredictionService
import com.pelratra.android.streamingsearch.service.flight.SortOption
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.inject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.min

@Suppress("TooManyFunctions")
class CheapestDatesViewModel(val app: Application) : BaseViewModel(app) {

    /**
     * Both patterns are read from string resources once, at construction, so the date text follows
     * the app's resources for the current locale.
     */
    private val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.FULL_DAY_OF_WEEK))
    private val monthYearFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.SHORT_MONTH_YEAR))

    /**
     * Koin's inject() is lazy, so each dependency is resolved on first access, not at
     * construction.
     */
    private val schedulersProvider: SchedulersProvider by inject()
    private val priceFormatter: PriceFormatter by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val vestigoExploreTracker: ExploreBottomSheetTracker by inject()

    private val cityInfo = MutableLiveData<CityCheapestDatesInfo>()
    /**
     * The editable search window. The four date buttons replace its value with modified copies,
     * and each new value starts another prediction request through predictions.
     */
    private val airportsAndDates: MediatorLiveData<AirportsAndDates> = DistinctLiveData<AirportsAndDates>().apply {
        addSource(cityInfo) { onAirportsAndDatesUpdated(it) }
    }
    private val searchSort = MutableLiveData(PredictionSortOrder.PRICE)
    /**
     * Public and mutable so the view can toggle it; every change re-requests predictions with the
     * current window.
     */
    val nonStop = MutableLiveData(false)
    /**
     * The month filter compares startLocalDate.withDayOfMonth(1) against this value, so only a
     * first-of-month date can match any prediction; null means no filter.
     */
    private val selectedMonth = MutableLiveData<LocalDate>()
    /**
     * Kept so that a newer request, or onCleared, can dispose a request still in flight.
     */
    private var predictionsDisposable: Disposable? = null

    /**
     * Each source re-requests with the other source's current value, so a null nonStop or window
     * yields an empty list.
     */
    private val predictions = MediatorLiveData<List<FlexWeekPrediction>>().apply {
        addSource(airportsAndDates) { airportsAndDatesValue -> updatePredictions(airportsAndDatesValue, nonStop.value) }
        addSource(nonStop) { nonStopValue -> updatePredictions(airportsAndDates.value, nonStopValue) }
    }
    /**
     * A new unfiltered list also refreshes the chart, so the chart ignores the month filter.
     * Clearing the month also clears the chart's month selection.
     */
    private val filteredSortedPredictions = MediatorLiveData<List<FlexWeekPrediction>>().apply {
        addSource(predictions) {
            filterSortPredictions(it, selectedMonth.value, searchSort.value)
            updateChart(it)
        }
        addSource(selectedMonth) {
            filterSortPredictions(predictions.value, it, searchSort.value)
            if (it == null) {
                chartViewModel.unSelectMonth()
            }
        }
        addSource(searchSort) { filterSortPredictions(predictions.value, selectedMonth.value, it) }
    }
    /**
     * The page size resets to DEFAULT_VISIBLE_RESULTS whenever a new cityInfo arrives.
     */
    private val visibleResults: MediatorLiveData<Int> = DistinctLiveData<Int>().apply {
        addSource(cityInfo) { resetVisibleResults() }
    }
    /**
     * Exposed read-only, but determineShowMoreVisibility casts it back to MutableLiveData to write
     * into it; cheapestDates is written the same way.
     */
    val showMoreVisibility: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(filteredSortedPredictions) { determineShowMoreVisibility(it, visibleResults.value) }
        addSource(visibleResults) { determineShowMoreVisibility(filteredSortedPredictions.value, it) }
    }
    val cheapestDates: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        addSource(filteredSortedPredictions) { mapPredictions(it, visibleResults.value) }
        addSource(visibleResults) { mapPredictions(filteredSortedPredictions.value, it) }
    }

    val findMoreClickListener: OnClickListener = OnClickListener { findFlightsEvent.postValue(it) }
    val decrementDepartureClickListener: OnClickListener = OnClickListener { decrementDeparture() }
    val incrementDepartureClickListener: OnClickListener = OnClickListener { incrementDeparture() }
    val decrementReturnClickListener: OnClickListener = OnClickListener { decrementReturn() }
    val incrementReturnClickListener: OnClickListener = OnClickListener { incrementReturn() }
    val changeSortingClickListener: OnClickListener = OnClickListener { changeSorting() }

    val departureDateText: LiveData<String> = airportsAndDates.map {
        it?.departureDate?.let { date -> formatter.format(date) } ?: ""
    }
    val returnDateText: LiveData<String> = airportsAndDates.map {
        it?.returnDate?.let { date -> formatter.format(date) } ?: ""
    }
    /**
     * The quantity counts both end days, so a durationInDays of 3 reads as 4 days.
     */
    val tripDurationText: LiveData<String> = airportsAndDates.map {
        it?.let {
            context.resources.getQuantityString(
                R.plurals.DAY_OF_WEEK_SEARCH_TRIP_DAYS_DURATION,
                it.durationInDays + 1, it.durationInDays + 1)
        } ?: ""
    }
    val sortingText: LiveData<String> = searchSort.map {
        context.resources.getString(
            if (it == PredictionSortOrder.PRICE) { R.string.DAY_OF_WEEK_SEARCH_SORTING_PRICE
            } else { R.string.DAY_OF_WEEK_SEARCH_SORTING_DATE })
    }
    val selectedMonthText: LiveData<String> = selectedMonth.map {
        it?.format(monthYearFormatter)?.let { selectedMonthText ->
            app.resources.getString(R.string.EXPLORE_CHEAPEST_DATES_ONLY_TRIPS_IN_MONTH, selectedMonthText)
        } ?: ""
    }
    /**
     * Null prices rank as Int.MAX_VALUE, so they never win. If the list is empty or every price is
     * null, the text is null.
     */
    val cheapestPriceText: LiveData<String?> = filteredSortedPredictions.map {
        it
            ?.minByOrNull { it.minPrice ?: Int.MAX_VALUE }
            ?.minPrice
            ?.let { price ->
                context.getString(
                    R.string.EXPLORE_CHEAPEST_DATES_CHEAPEST_ROUNDTRIP,
                    priceFormatter.formatPriceRounded(price))
            }
    }
    val selectedMonthVisibility: LiveData<Int> =
        selectedMonth.map { if (it == null) View.GONE else View.VISIBLE }
    val findFlightsEvent = SingleLiveEvent<View>()
    /**
     * True only when the unfiltered list is non-empty; update() can force it to false
     * independently.
     */
    val cheapestDatesVisible = MediatorLiveData<Boolean>().apply { addSource(predictions) { value = !it.isNullOrEmpty() } }
    val predictionClicked = SingleLiveEvent<DayOfWeekItemParams>()

    val listDivider: Int = R.drawable.explore_map_cheapest_dates_list_divider

    val showMoreClickListener = OnClickListener { showMoreResults() }

    val selectedMonthTextClickListener = OnClickListener { selectedMonth.value = null }
    /**
     * A month picked on the chart flows back into selectedMonth, which filters the list.
     */
    val chartViewModel = ExplorePriceChartViewModel(app).apply {
        onMonthSelected = { this@CheapestDatesViewModel.selectedMonth.value = it }
    }

    private fun changeSorting() {
        // A null sort counts as PRICE, so the first tap always switches to DATE.
        if (searchSort.value ?: PredictionSortOrder.PRICE == PredictionSortOrder.PRICE) {
            vestigoExploreTracker.trackExploreBottomSheetDayOfWeekSortByDateAction()
            searchSort.value = PredictionSortOrder.DATE
        } else {
            vestigoExploreTracker.trackExploreBottomSheetDayOfWeekSortByCheapestAction()
            searchSort.value = PredictionSortOrder.PRICE
        }
    }

    /**
     * One day earlier with duration plus one keeps departureDate + durationInDays fixed. Past
     * MAX_TRIP_DURATION_DAYS the duration wraps to 0: from 14 it becomes 0.
     */
    private fun decrementDeparture() {
        airportsAndDates.value?.let {
            airportsAndDates.value = it.copy(
                departureDate = it.departureDate.minusDays(1),
                durationInDays = if (it.durationInDays + 1 > MAX_TRIP_DURATION_DAYS) 0 else it.durationInDays + 1)
        }
    }

    /**
     * Shortens the trip by one day; below 0 it wraps to MAX_TRIP_DURATION_DAYS.
     */
    private fun decrementReturn() {
        airportsAndDates.value?.let {
            airportsAndDates.value = it.copy(
                durationInDays = if (it.durationInDays - 1 < 0) MAX_TRIP_DURATION_DAYS else it.durationInDays - 1)
        }
    }

    /**
     * Visible only for a positive page size smaller than the list. With 12 filtered predictions, 5
     * visible gives VISIBLE and 15 gives GONE; a null list always gives GONE.
     */
    private fun determineShowMoreVisibility(filteredSortedPredictions: List<FlexWeekPrediction>?, visibleResults: Int?) {
        val visible = (visibleResults ?: 0).let {
            filteredSortedPredictions != null && it > 0 && it < filteredSortedPredictions.size
        }
        (showMoreVisibility as MutableLiveData<Int>).value = if (visible) View.VISIBLE else View.GONE
    }

    private fun filterSortPredictions(
        predictions: List<FlexWeekPrediction>?, date: LocalDate?, sortOrder: PredictionSortOrder?
    ) {
        // A null list is treated as empty. When sorting by price, Kotlin's compareBy places null
        // minPrice entries first.
        filteredSortedPredictions.value = (predictions
            ?: emptyList<FlexWeekPrediction>())
            .let { predictionList -> date?.let { predictionList.filter { it.startLocalDate.withDayOfMonth(1) == date } } ?: predictionList }
            .sortedWith(
                compareBy {
                    if (sortOrder == PredictionSortOrder.PRICE) { it.minPrice
                    } else { it.startLocalDate }
                })
    }

    /**
     * One day later with duration minus one keeps the trip's end fixed; below 0 the duration wraps
     * to MAX_TRIP_DURATION_DAYS.
     */
    private fun incrementDeparture() {
        airportsAndDates.value?.let {
            airportsAndDates.value = it.copy(
                departureDate = it.departureDate.plusDays(1),
                durationInDays = if (it.durationInDays - 1 < 0) MAX_TRIP_DURATION_DAYS else it.durationInDays - 1)
        }
    }

    /**
     * Lengthens the trip by one day; past MAX_TRIP_DURATION_DAYS it wraps to 0.
     */
    private fun incrementReturn() {
        airportsAndDates.value?.let {
            airportsAndDates.value = it.copy(
                durationInDays = if (it.durationInDays + 1 > MAX_TRIP_DURATION_DAYS) 0 else it.durationInDays + 1)
        }
    }

    /**
     * Only the first visibleResults items are built, and a null count shows none. The currency
     * code is read once per rebuild, and each item's click passes its own start and end dates to
     * predictionClicked.
     */
    private fun mapPredictions(filteredSortedPredictions: List<FlexWeekPrediction>?, visibleResults: Int?) {
        (filteredSortedPredictions ?: emptyList()).take(visibleResults ?: 0)
            .let { predictionsList ->
                val currencyCode = applicationSettings.selectedCurrencyCode
                (cheapestDates as MutableLiveData<List<ListItem>>).value = predictionsList.map { prediction ->
                    CheapestDateItem(appContext, prediction, priceFormatter, currencyCode,
                        OnClickListener { predictionClicked(it, prediction.startLocalDate to prediction.endLocalDate) }
                    )
                }
            }
    }

    /**
     * A non-null cityInfo must carry a departureDate, since the !! throws otherwise. The duration
     * is capped, so 20 days between the dates becomes 14. A null cityInfo clears the window.
     */
    private fun onAirportsAndDatesUpdated(cityInfo: CityCheapestDatesInfo?) {
        airportsAndDates.value = cityInfo?.let {
            AirportsAndDates(
                originAirportCode = it.originAirportCode,
                destinationAirportCode = it.destinationAirportCode,
                departureDate = it.departureDate!!,
                durationInDays = min(MAX_TRIP_DURATION_DAYS,
                    TimeFormatUtils.daysBetween(it.departureDate, it.returnDate)))
        }
    }

    @Suppress("LongMethod", "ComplexMethod")
    internal fun predictionClicked(view: View, dates: Pair<LocalDate, LocalDate>) {
        val currentAirportsAndDates = airportsAndDates.value
        val fromAirport = currentAirportsAndDates?.originAirportCode?.let {
            FlightSearchAirportParamsBuilder().setAirportCode(it).setDisplayName(it).setSearchFormPrimary(it).build()
        }
        val toAirport = FlightSearchAirportParamsBuilder()
            .setAirportCode(currentAirportsAndDates?.destinationAirportCode)
            .setDisplayName(currentAirportsAndDates?.destinationAirportCode)
            .setSearchFormPrimary(currentAirportsAndDates?.destinationAirportCode)
            .build()
        val nonStopIsChecked = nonStop.value
        val searchOrderValue = searchSort.value
        if (fromAirport != null && toAirport != null && nonStopIsChecked != null && searchOrderValue != null) {
            // An outbound leg and a return leg with the airports swapped, both on exact dates.
            val legs = listOf(
                StreamingFlightSearchRequestLeg(
                    fromAirport, toAirport, dates.first, DatePickerFlexibleDateOption.EXACT),
                StreamingFlightSearchRequestLeg(
                    toAirport, fromAirport, dates.second, DatePickerFlexibleDateOption.EXACT))
            // Always one adult in economy, taken from PTC_PARAMS.
            val searchRequest = StreamingFlightSearchRequest(
                PTC_PARAMS, CabinClass.ECONOMY, legs, SearchPageType.FRONT_DOOR).apply {
                // The non-stop filter travels as an encoded deep-link filter string. A DATE sort
                // leaves the request's sort unset.
                if (nonStopIsChecked) setEncodedDeeplinkFilterState(NONSTOP_DEEP_LINK_FILTER)
                if (searchOrderValue == PredictionSortOrder.PRICE) setSort(SortOption.CHEAPEST)
            }

            // Tracking payload. until().days is only the day component of the Period, so a trip of
            // one month and five days reports 5.
            val searchDayOfWeek = ExploreSearchDayOfWeek(ExploreSearchFormDataDayOfWeekWeekDays(
                dates.first.dayOfWeek, dates.second.dayOfWeek), dates.first.until(dates.second)
                .days, selectedMonth.value, nonStopIsChecked,
              ExploreSearchFormDataDayOfWeekDates(dates.first, dates.second))

            // Posted as a SingleLiveEvent, so observers receive each click once.
            predictionClicked.postValue(DayOfWeekItemParams(view, searchRequest, searchDayOfWeek))
        }
    }

    private fun resetVisibleResults() {
        visibleResults.value = DEFAULT_VISIBLE_RESULTS
    }

    /**
     * Grows the page by VISIBLE_RESULTS_INCREMENT, compared against the unfiltered count. With 12
     * predictions it goes from 5 to 10 to 15, then stops because 12 is not above 15.
     */
    private fun showMoreResults() {
        vestigoExploreTracker.trackExploreBottomSheetSeeMoreDatesClickAction()
        val numberOfPredictions = predictions.value?.size ?: 0
        val currentNumberOfDisplayedPredictions = visibleResults.value ?: DEFAULT_VISIBLE_RESULTS
        if (numberOfPredictions > currentNumberOfDisplayedPredictions) {
            visibleResults.value = currentNumberOfDisplayedPredictions + VISIBLE_RESULTS_INCREMENT
        }
    }

    /**
     * A null list hides the chart. Otherwise the per-month minimums are computed on the
     * computation scheduler and delivered on main.
     */
    private fun updateChart(pricePredictions: List<FlexWeekPrediction>?) {
        if (pricePredictions == null) {
            chartViewModel.hide()
        } else {
            Single.fromSupplier {
                // Null prices are dropped first, so the !! calls below only see priced entries.
                // Two same-month predictions at 300 and 250 give one bar at 250, dated the first
                // of that month.
                pricePredictions.filter { it.minPrice != null }
                    .groupBy { it.startLocalDate.withDayOfMonth(1) }
                    .toList()
                    .map { (date, monthPredictions) ->
                        val pricePrediction = monthPredictions.minByOrNull { it.minPrice!! }!!
                        ExploreBarChartBarParams(date, pricePrediction.minPrice!!)
                    }
            }
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    { chartItems -> chartViewModel.update(chartItems) },
                    { exception ->
                        CrashReporter.crashlytics(exception)
                        // A failure is reported to CrashReporter and the chart is hidden instead
                        // of being left stale.
                        chartViewModel.hide()
                    }
                )
        }
    }

    private fun updatePredictions(airportsAndDates: AirportsAndDates?, nonStop: Boolean?) {
        // Disposing the previous request keeps a slower, older response from overwriting a newer
        // one.
        predictionsDisposable?.dispose()
        predictionsDisposable = (airportsAndDates?.let {
            // Without an origin or nonStop value, an empty list is produced with no network call.
            // A null destination throws at the !! below while the call is being built.
            if (it.originAirportCode != null && nonStop != null) {
                ServiceFactory.newService(PricePredictionService::class.java)
                    .getFlightPricePrediction(
                        it.originAirportCode,
                        it.destinationAirportCode!!,
                        it.canonicalDepartureDate,
                        it.canonicalReturnDate,
                        nonStop)
                    .map { response ->
                        // An unsuccessful response, which may carry no insights, gives an empty
                        // list.
                        if (!response.success) return@map emptyList<FlexWeekPrediction>()
                        // A successful response is expected to carry insights; the !! throws
                        // otherwise, and the error goes to the log handler.
                        with(response.insights!!) {
                            // non-stop results that contain a zero price are discarded: in non-stop
                            // mode, a single prediction priced at 0 drops the whole list, not just
                            // that entry.
                            if (!nonStop || (nonStop && pricePredictions.none { it.minPrice == 0 })) {
                                pricePredictions
                            } else {
                                emptyList()
                            }
                        }
                    }
            } else {
                Single.just(emptyList<FlexWeekPrediction>())
            }
        } ?: Single.just(emptyList<FlexWeekPrediction>()))
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                {
                    // Setting predictions first filters with the old month. Clearing selectedMonth
                    // then re-filters without it, and every new result resets the page to
                    // DEFAULT_VISIBLE_RESULTS.
                    predictions.value = it
                    selectedMonth.value = null
                    visibleResults.value = DEFAULT_VISIBLE_RESULTS
                },
                RxUtils.rx3LogExceptions())
    }

    /**
     * When showCovidInfo is true, cityInfo is left untouched, so the old predictions remain and
     * the panel is only hidden.
     */
    fun update(showCovidInfo: Boolean, cityInfo: CityCheapestDatesInfo?) {
        if (!showCovidInfo) {
            this.cityInfo.value = cityInfo
        } else {
            cheapestDatesVisible.value = false
        }
    }

    override fun onCleared() {
        // Stops any pending prediction request before the ViewModel is torn down.
        predictionsDisposable?.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Attached only to non-stop searches built in predictionClicked.
         */
        private const val NONSTOP_DEEP_LINK_FILTER = "stops=0"
        private const val DEFAULT_VISIBLE_RESULTS = 5
        private const val VISIBLE_RESULTS_INCREMENT = 5
        /**
         * Upper bound for the trip length; the date buttons wrap around at it and
         * onAirportsAndDatesUpdated caps at it.
         */
        private const val MAX_TRIP_DURATION_DAYS = 14
        /**
         * Exactly one adult and no other passengers, built once and shared by every request.
         */
        private val PTC_PARAMS = PtcParams.Builder()
            .setAdultsCount(1)
            .setChildrenCount(0)
            .setLapInfantsCount(0)
            .setSeatInfantsCount(0)
            .setYouthsCount(0)
            .setSeniorsCount(0)
            .buildUnsafe()
    }
}
