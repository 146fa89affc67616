/*
 * Shows predicted round-trip prices for one route around a chosen departure weekday and trip
 * length, and lets the user move either date by a day and re-fetch. onCreate wires the views,
 * reads the search request from the intent, and then either seeds the dates from that request and
 * fetches, or restores the dates, sort and nonstop flag from saved state. Every stepper, nonstop
 * or retry action changes the startDate/duration pair and calls fetchPrices. The view model's live
 * state is sent to handleResponse, which picks the error, no-nonstop or list view. Tapping a price
 * builds an exact-date search, persists it, opens results and closes this screen.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.appbase.views.LoadingLayout
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents
import com.pelratra.android.streamingsearch.service.flight.SortOption
import com.pelratra.android.swoodoo.R
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

class DayOfWeekSearchActivity : NavigationDrawerActivity() {

    /**
     * Route and passenger source for every fetch and for the search built in onPriceClick; it must
     * be set from the intent before initDates or fetchPrices run.
     */
    private lateinit var request: StreamingFlightSearchRequest

    /**
     * Departure date shown on the steppers; fetchPrices may query a later date without changing
     * this field.
     */
    private lateinit var startDate: LocalDate

    private lateinit var viewModel: FlightPricePredictionViewModel

    /**
     * Days from startDate to the return date; the steppers wrap it within
     * 0..MAX_TRIP_DURATION_DAYS.
     */
    private var duration: Int = 0
    private val adapter = PricePredictionAdapter()

    private var sort = PredictionSortOrder.PRICE

    /**
     * Set to false by showNoFlights; onFailureOrEmptyClicked reads it to decide whether to clear
     * the nonstop checkbox before retrying.
     */
    private var hasDirectFlight = true

    companion object {

        private const val EXTRA_FLIGHT_REQUEST = "DayOfWeekSearchActivity.EXTRA_AIRPORT_CODE"
        private const val KEY_START_DATE = "DayOfWeekSearchActivity.KEY_START_DATE"
        private const val KEY_DURATION = "DayOfWeekSearchActivity.KEY_DURATION"
        private const val KEY_SORT = "DayOfWeekSearchActivity.KEY_SORT"
        private const val KEY_NONSTOP = "DayOfWeekSearchActivity.KEY_NONSTOP"
        /**
         * Used when the request is not a round trip, so a one-way search starting on the 1st
         * previews a return on the 3rd.
         */
        private const val DEFAULT_TRIP_DURATION_DAYS = 2
        private const val MAX_TRIP_DURATION_DAYS = 14
        private const val NONSTOP_DEEP_LINK_FILTER = "stops=0"

        @JvmStatic
        fun startActivity(context: Context, request: StreamingFlightSearchRequest) {
            val starter = Intent(context, DayOfWeekSearchActivity::class.java)
            starter.putExtra(EXTRA_FLIGHT_REQUEST, request)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.day_of_week_search_activity)

        // The explanation and its anchor stay hidden once the close button has stored the
        // dismissal, so the flag also applies to later launches.
        findViewById<FrameLayout>(ResourceIds.id.explanation).isVisible = !PreferenceAccess.wasDayOfWeekSearchExplanationDismissed()
        findViewById<ImageView>(ResourceIds.id.ivExplanationAnchor).isVisible = !PreferenceAccess.wasDayOfWeekSearchExplanationDismissed()
        findViewById<ImageView>(ResourceIds.id.closeExplanation).setOnClickListener {
            AppPreferences.getInstance().setDayOfWeekSearchExplanationDismissed()
            findViewById<FrameLayout>(ResourceIds.id.explanation).isVisible = false
            findViewById<ImageView>(ResourceIds.id.ivExplanationAnchor).isVisible = false
        }

        findViewById<RecyclerView>(ResourceIds.id.list).adapter = adapter

        // The non-null assertion throws if the drawable cannot be loaded.
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.responsive_divider_base)!!
        findViewById<RecyclerView>(ResourceIds.id.list).addItemDecoration(with(DividerItemDecoration(this, DividerItemDecoration.VERTICAL)) {
            setDrawable(dividerDrawable)
            this
        })

        findViewById<EmptyExplanationLayout>(ResourceIds.id.failureOrEmpty).setClickListener {
            this.onFailureOrEmptyClicked()
        }

        findViewById<TextView>(ResourceIds.id.sortByTitle).setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_swap_vertical), null)
        findViewById<TextView>(ResourceIds.id.sortByTitle).setOnClickListener {
            this.onSortByTitleClicked()
        }

        // The view model must exist and be observed before fetchPrices runs in the fresh-start
        // branch, since that call goes through it.
        viewModel = ViewModelProviders.of(this).get(FlightPricePredictionViewModel::class.java)
        viewModel.liveState.observe(this, Observer { this.handleResponse(it) })

        request = intent.getParcelableExtra<StreamingFlightSearchRequest>(EXTRA_FLIGHT_REQUEST)!!

        setTitle(getString(R.string.FLIGHT_SEARCH_RESULT_DETAIL_HEADER_LABEL_TO, request.origin.airportCode, request.destination.airportCode))

        // Only a fresh start fetches here; the restored branch starts no request, and the list is
        // filled only through viewModel.liveState.
        if (savedInstanceState == null) {
            initDates()
            showLoading()
            fetchPrices()
        } else {
            startDate = savedInstanceState.getSerializable(KEY_START_DATE) as LocalDate
            duration = savedInstanceState.getInt(KEY_DURATION)
            sort = savedInstanceState.getSerializable(KEY_SORT) as PredictionSortOrder
            findViewById<CheckBox>(ResourceIds.id.nonstopOnly).isChecked = savedInstanceState.getBoolean(KEY_NONSTOP)
        }

        findViewById<CheckBox>(ResourceIds.id.nonstopOnly).setOnClickListener { this.onNonStopOnlyClicked() }

        // Both branches must have set startDate and duration before the steppers and labels use
        // them.
        initSteppers()
        updateDates()
    }

    /**
     * Builds a new round trip with exact dates: the outbound leg runs origin to destination on the
     * prediction's start date, and the return leg runs back on its end date. Cabin is always
     * economy; the passenger settings and page type come from the original request. Price ordering
     * carries over as the cheapest sort, and the nonstop checkbox carries over as a deep-link
     * filter. The request is persisted before the results screen starts, and finish removes this
     * screen.
     */
    fun onPriceClick(pricePrediction: FlexWeekPrediction) {
        DayOfWeekTrackingFacade.trackDateSelected()
        val legs = ArrayList<StreamingFlightSearchRequestLeg>(2)
        legs.add(StreamingFlightSearchRequestLeg(request.origin, request.destination, pricePrediction.startLocalDate, DatePickerFlexibleDateOption.EXACT))
        legs.add(StreamingFlightSearchRequestLeg(request.destination, request.origin, pricePrediction.endLocalDate, DatePickerFlexibleDateOption.EXACT))
        val request = StreamingFlightSearchRequest(this.request.ptcParams, CabinClass.ECONOMY, legs, this.request.pageType)
        if (sort === PredictionSortOrder.PRICE) {
            request.setSort(SortOption.CHEAPEST)
        }
        if (findViewById<CheckBox>(ResourceIds.id.nonstopOnly).isChecked) {
            request.setEncodedDeeplinkFilterState(NONSTOP_DEEP_LINK_FILTER)
        }
        val starter = StreamingSearchIntents.createInterstitialIntentToClearStack(this, request)
        AbsFlightSearchParamsDelegate.persistFlightRequest(this, request)
        startActivity(starter)
        finish()
    }

    private fun initDates() {
        startDate = request.departureDate
        // A round-trip request must have a return date, or the assertion throws.
        val endDate = if (request.tripType === StreamingFlightSearchRequest.TripType.ROUNDTRIP) {
            request.returnDate!!
        } else {
            startDate.plusDays(DEFAULT_TRIP_DURATION_DAYS.toLong())
        }
        duration = TimeFormatUtils.daysBetween(startDate, endDate)
        // Example: a round trip leaving on a Monday and returning on a Friday 20 days later is
        // over the limit, so getAdjustedDuration picks an earlier Friday.
        if (duration > MAX_TRIP_DURATION_DAYS) {
            duration = getAdjustedDuration(endDate)
        }
    }

    private fun initSteppers() {
        // The first listener moves departure one day earlier and the second one day later. Each
        // changes duration by the opposite amount so the return date stays put. Wrapping breaks
        // that rule: at duration 14, moving earlier sets duration to 0, so the return becomes the
        // new departure day.
        findViewById<DayOfWeekSelectorView>(ResourceIds.id.departureStepper).setup(
                View.OnClickListener {
                    DayOfWeekTrackingFacade.trackDepartDateDecreased()
                    startDate = startDate.minusDays(1)
                    duration++
                    if (duration > MAX_TRIP_DURATION_DAYS) {
                        duration = 0
                    }
                    updateDates()
                    fetchPrices()
                },
                View.OnClickListener {
                    DayOfWeekTrackingFacade.trackDepartDateIncreased()
                    startDate = startDate.plusDays(1)
                    duration--
                    if (duration < 0) {
                        // Example: at duration 0, moving departure later gives -1, which wraps to
                        // 14, so the return jumps to 14 days after the new departure.
                        duration = MAX_TRIP_DURATION_DAYS
                    }
                    updateDates()
                    fetchPrices()
                }
        )
        // The return stepper changes only duration, wrapping 0 to 14 when decreased and 14 to 0
        // when increased, while departure stays fixed.
        findViewById<DayOfWeekSelectorView>(ResourceIds.id.returnStepper).setup(
                View.OnClickListener {
                    DayOfWeekTrackingFacade.trackReturnDateDecreased()
                    duration--
                    if (duration < 0) {
                        duration = MAX_TRIP_DURATION_DAYS
                    }
                    updateDates()
                    fetchPrices()
                },
                View.OnClickListener {
                    DayOfWeekTrackingFacade.trackReturnDateIncreased()
                    duration++
                    if (duration > MAX_TRIP_DURATION_DAYS) {
                        duration = 0
                    }
                    updateDates()
                    fetchPrices()
                }
        )
    }

    private fun handleResponse(response: PricePredictionResponse?) {
        // A null value, an unsuccessful response or missing insights all count as a load failure.
        if (response == null || !response.success || response.insights == null) {
            showError(R.string.DAY_OF_WEEK_SEARCH_PRICE_LOADING_ERROR)
        } else if (findViewById<CheckBox>(ResourceIds.id.nonstopOnly).isChecked && !hasPrice(response.insights.pricePredictions)) {
            showNoFlights()
        } else {
            // setSort is reapplied after each new list so that fresh data takes the current order.
            adapter.setPrices(response.insights.pricePredictions)
            setSort(sort)
            showContent()
        }
    }

    /**
     * The no-nonstop message is shown only when no prediction has a price. An empty list
     * passes and is shown as empty content.
     */
    private fun hasPrice(prediction: List<FlexWeekPrediction>): Boolean = prediction.isEmpty() || prediction.any { it.minPrice != null }

    private fun fetchPrices() {
        // The online check runs first; offline, no request is sent and the error view replaces
        // whatever was showing.
        if (NetworkUtils.deviceIsOnline(this)) {
            // a start date in the past is moved to the next day with the same weekday
            val startDate = if (startDate.isBefore(LocalDate.now())) LocalDate.now().with(TemporalAdjusters.next(startDate.dayOfWeek)) else startDate
            viewModel.getFlightPricePrediction(request.origin.airportCode, request.destination.airportCode, startDate,
                    startDate.plusDays(duration.toLong()), findViewById<CheckBox>(ResourceIds.id.nonstopOnly).isChecked)
        } else {
            showError(R.string.NO_INTERNET_CONNECTIVITY)
        }
    }

    /**
     * Retry action for both the error view and the no-nonstop view.
     */
    private fun onFailureOrEmptyClicked() {
        if (NetworkUtils.deviceIsOnline(this)) {
            if (findViewById<CheckBox>(ResourceIds.id.nonstopOnly).isChecked && !hasDirectFlight) {
                // the nonstop only filter had been set to true when there's no direct flights for the given parameters
                // the nonstop only filter is set to false by default in this case
                hasDirectFlight = true
                findViewById<CheckBox>(ResourceIds.id.nonstopOnly).isChecked = false
            }
            showLoading()
            fetchPrices()
        } else {
            showError(R.string.NO_INTERNET_CONNECTIVITY)
        }
    }

    /**
     * Toggles between the two sort orders; only the label and the adapter order change, and
     * nothing is fetched.
     */
    private fun onSortByTitleClicked() {
        if (sort == PredictionSortOrder.PRICE) {
            DayOfWeekTrackingFacade.trackSortByDate()
            setSort(PredictionSortOrder.DATE)
        } else {
            DayOfWeekTrackingFacade.trackSortByPrice()
            setSort(PredictionSortOrder.PRICE)
        }
    }

    /**
     * The checkbox has already changed state when this runs, so isChecked is the new value;
     * fetchPrices then sends it with the query.
     */
    private fun onNonStopOnlyClicked() {
        if (findViewById<CheckBox>(ResourceIds.id.nonstopOnly).isChecked) {
            DayOfWeekTrackingFacade.trackNonstopFilterEnabled()
        } else {
            DayOfWeekTrackingFacade.trackNonstopFilterDisabled()
        }
        showLoading()
        fetchPrices()
    }

    // keeps the end date's weekday while limiting the trip to the maximum duration
    private fun getAdjustedDuration(endDate: LocalDate): Int {
        // Example: with start on a Monday and a Friday end, start+14 is a Monday, and
        // previousOrSame(FRIDAY) moves it back to start+11.
        val newDate = startDate.plusDays(MAX_TRIP_DURATION_DAYS.toLong()).with(TemporalAdjusters.previousOrSame(endDate.dayOfWeek))
        return TimeFormatUtils.daysBetween(startDate, newDate)
    }

    /**
     * Updates the stored order, the header label and the adapter order together, so all three stay
     * in step.
     */
    private fun setSort(newSort: PredictionSortOrder) {
        sort = newSort
        findViewById<TextView>(ResourceIds.id.sortByTitle).setText(if (sort == PredictionSortOrder.PRICE) R.string.DAY_OF_WEEK_SEARCH_SORTING_PRICE else R.string.DAY_OF_WEEK_SEARCH_SORTING_DATE)
        adapter.sortPrices(sort)
    }

    private fun updateDates() {
        findViewById<DayOfWeekSelectorView>(ResourceIds.id.departureStepper).setDate(startDate)
        findViewById<DayOfWeekSelectorView>(ResourceIds.id.returnStepper).setDate(startDate.plusDays(duration.toLong()))
        // The label counts both end days, so duration 0 shows as a one-day trip and duration 14 as
        // fifteen days.
        val tripDuration = duration + 1
        findViewById<TextView>(ResourceIds.id.tripDuration).text = resources.getQuantityString(R.plurals.DAY_OF_WEEK_SEARCH_TRIP_DAYS_DURATION, tripDuration, tripDuration)
    }

    private fun showContent() {
        findViewById<EmptyExplanationLayout>(ResourceIds.id.failureOrEmpty).visibility = View.GONE
        findViewById<LoadingLayout>(ResourceIds.id.loading).visibility = View.GONE
        findViewById<RecyclerView>(ResourceIds.id.list).visibility = View.VISIBLE
        findViewById<View>(ResourceIds.id.divider_bottom).visibility = View.VISIBLE
    }

    private fun showError(errorStringResId: Int) {
        findViewById<RecyclerView>(ResourceIds.id.list).visibility = View.GONE
        findViewById<View>(ResourceIds.id.divider_bottom).visibility = View.GONE
        findViewById<LoadingLayout>(ResourceIds.id.loading).visibility = View.GONE
        // Keeps the sort label in step with sort even though the list is hidden.
        setSort(sort)
        findViewById<EmptyExplanationLayout>(ResourceIds.id.failureOrEmpty).visibility = View.VISIBLE
        findViewById<EmptyExplanationLayout>(ResourceIds.id.failureOrEmpty).setTitleSubtitle(errorStringResId, R.string.TRY_AGAIN)
    }

    private fun showNoFlights() {
        // Lets the next retry know the empty result came from the nonstop filter.
        hasDirectFlight = false
        findViewById<RecyclerView>(ResourceIds.id.list).visibility = View.GONE
        findViewById<View>(ResourceIds.id.divider_bottom).visibility = View.GONE
        findViewById<LoadingLayout>(ResourceIds.id.loading).visibility = View.GONE
        setSort(sort)
        findViewById<EmptyExplanationLayout>(ResourceIds.id.failureOrEmpty).visibility = View.VISIBLE
        // The subtitle offers flights with stops; tapping it goes to onFailureOrEmptyClicked,
        // which clears the filter because hasDirectFlight is now false.
        findViewById<EmptyExplanationLayout>(ResourceIds.id.failureOrEmpty).setTitleSubtitle(R.string.DAY_OF_WEEK_SEARCH_NONSTOP_UNAVAILABLE,
                R.string.DAY_OF_WEEK_SEARCH_SHOW_FLIGHTS_WITH_STOPS)
    }

    /**
     * Hides the list, divider and failure view, so only the loading layout is shown until
     * handleResponse or showError replaces it.
     */
    private fun showLoading() {
        findViewById<RecyclerView>(ResourceIds.id.list).visibility = View.GONE
        findViewById<View>(ResourceIds.id.divider_bottom).visibility = View.GONE
        findViewById<EmptyExplanationLayout>(ResourceIds.id.failureOrEmpty).visibility = View.GONE
        findViewById<LoadingLayout>(ResourceIds.id.loading).visibility = View.VISIBLE
    }

    /**
     * hasDirectFlight is not saved, so after restoration it returns to true.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_START_DATE, startDate)
        outState.putInt(KEY_DURATION, duration)
        outState.putSerializable(KEY_SORT, sort)
        // The nonstop flag is read from the checkbox, because the view is its only store.
        outState.putBoolean(KEY_NONSTOP, findViewById<CheckBox>(ResourceIds.id.nonstopOnly).isChecked)
    }
}
