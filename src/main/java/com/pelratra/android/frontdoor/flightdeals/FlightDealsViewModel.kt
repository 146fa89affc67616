/*
 * Drives the front-door flight-deals carousel. update() reads the airport code from the deals data
 * source. When a refresh is due, it writes that code into airportCode, and the MediatorLiveData
 * source then calls fetchDeals, whose response fills deals, titleText and isVisible. adapterItems
 * turns each deal into a FlightDealAdapterItem with formatted prices, drop percentage, stops and
 * dates. The scroll listener rewrites datesText from the snapped card. updatedTime, currency and
 * dealsDisposable carry state between calls, and onCleared disposes the pending request.
 */
package com.pelratra.android.frontdoor.flightdeals

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.gson.Gson
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.deals.DealsDataSource
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.frontdoor.flightdeals.model.FlightDeal
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.Disposable
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.json.JSONObject

open class FlightDealsViewModel(
    app: Application,
    private val schedulers: SchedulersProvider,
    private val flightDealsRepository: DealsDataSource,
    private val applicationSettings: ApplicationSettings,
    private val priceFormatter: PriceFormatter,
    private val tracker: FrontDoorTracker,
    private val resizeServlet: ImageResizer
) : BaseViewModel(app),
    ListItem {

    val titleText = MutableLiveData("")
    val datesText = MutableLiveData("")
    val isVisible = MutableLiveData(false)
    val showTermsAndConditionsDialogCommand = SingleLiveEvent<Unit>()
    private val airportCode = MutableLiveData<String>()
    private val deals = MediatorLiveData<List<FlightDeal>>()
    /**
     * The list index becomes the item's position, which the click callback reports to the tracker.
     */
    val adapterItems: LiveData<List<ListItem>> = deals.map { deals ->
        deals.mapIndexed { index: Int, deal: FlightDeal ->
            deal.toAdapterItem(index)
        }
    }
    val listSnapHelper: SnapHelper = StyleResolver.getCarouselSnapHelper(context)
    val flightDealsListScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            deals.value?.let { deals ->
                if (deals.isEmpty()) {
                    return
                }
                // When there is no view to snap to, the header dates stay as they were.
                val snapView = listSnapHelper.findSnapView(recyclerView.layoutManager) ?: return
                val position = recyclerView.layoutManager!!.getPosition(snapView)
                val deal = deals[position]
                // LocalDate.parse expects ISO dates such as 2024-03-09, so the deal's date strings
                // must use that form.
                val firstDepartureDate = LocalDate.parse(deal.departureDate)
                val lastReturnDate = LocalDate.parse(deal.returnDate)
                datesText.value = getFormattedDateString(
                    firstDepartureDate = firstDepartureDate,
                    lastReturnDate = lastReturnDate
                )
                // The first card never counts as a scroll; at any later snapped position, every
                // onScrolled callback sends a scroll event.
                if (position > 0) {
                    trackFlightDealsScrollAction()
                }
            }
        }
    }

    override fun getBindingGenerator() = ListItem.BindingGenerator(
        R.layout.front_door_flight_deals,
        101
    )

    fun decorations() = listOf(
        EdgeGapItemDecoration(context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap))
    )

    private var updatedTime: LocalDateTime? = null
    private var currency: String? = null
    private var dealsDisposable: Disposable? = null

    init {
        // Each value set on airportCode, even one equal to the current value, reaches fetchDeals,
        // because LiveData does not drop repeated values.
        deals.addSource(airportCode, ::fetchDeals)
    }

    private fun fetchDeals(airportCode: String) {
        // Disposing the previous request stops an older response from overwriting deals for a
        // newer airport code.
        dealsDisposable?.dispose()
        dealsDisposable = flightDealsRepository.getDeals(airportCode)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ response ->
                if (response.flightDeals.isNotEmpty()) {
                    titleText.value = response.title
                    deals.value = response.flightDeals
                    isVisible.value = true
                } else {
                    // An empty result hides the section but leaves the earlier deals and title in
                    // place.
                    isVisible.value = false
                }
            }) { error ->
                CrashReporter.crashlytics(error)
                isVisible.value = false
            }
    }

    private fun FlightDeal.toAdapterItem(position: Int): FlightDealAdapterItem {
        // Drop percentage versus the average price, truncated toward zero: 80 against 100 gives 20
        // and shows the drop text, 85.5 gives 14, and 120 gives -20, which hides it.
        val percent = (100 - 100 * price.price / averagePrice.price).toInt()
        val resources = resources
        // Screen width in pixels, for example 360 dp × 3.0 density = 1080, is used as both width
        // and height of the resized destination image.
        val width = (resources.configuration.screenWidthDp * resources.displayMetrics.density).toInt()

        return FlightDealAdapterItem(
            flightDeal = this,
            position = position,
            trackFlightDealsClickAction = ::trackFlightDealsClickAction,
            dealUrl = Uri.parse(applicationSettings.getServerUrl(dealUrl)),
            destinationUrl = resizeServlet.getImageResizeUrl(destination.imageUrl, width, width, true),
            priceDropTextVisibility = percent > 0,
            priceDropText = getString(R.string.FRONT_DOOR_PRICE_DROP, percent),
            destinationText = destination.name,
            strikeThroughPriceText = priceFormatter.formatPriceRoundedHalfUp(
                BigDecimal(averagePrice.price.toString()),
                averagePrice.currency.orEmpty()
            ),
            dealPriceText = priceFormatter.formatPriceRoundedHalfUp(
                BigDecimal(price.price.toString()),
                price.currency.orEmpty()
            ),
            airlineText = airline.name,
            stopsText = when (stops) {
                0 -> getString(R.string.FRONT_DOOR_FLIGHT_DEALS_NONSTOP)
                1 -> getString(R.string.FRONT_DOOR_FLIGHT_DEALS_ONE_STOP)
                else -> getString(R.string.FRONT_DOOR_FLIGHT_DEALS_MORE_THEN_ONE_STOP)
            },
            datesText = getFormattedDateString(
                firstDepartureDate = LocalDate.parse(departureDate),
                lastReturnDate = LocalDate.parse(returnDate)
            )
        )
    }

    /**
     * Both dates carry the year when they fall in different years, or when the trip is not in the
     * current year. A trip from 2 Dec to 5 Jan therefore shows the year on both ends, while a trip
     * entirely within this year shows month and day only.
     */
    private fun getFormattedDateString(firstDepartureDate: LocalDate, lastReturnDate: LocalDate): String {
        var departureFormat = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY
        var returnFormat = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY
        if (firstDepartureDate.year != lastReturnDate.year) {
            returnFormat = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY_YEAR
            departureFormat = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY_YEAR
        } else if (LocalDate.now().year != firstDepartureDate.year) {
            returnFormat = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY_YEAR
            departureFormat = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY_YEAR
        } else if (LocalDate.now().year != lastReturnDate.year) {
            returnFormat = R.string.SHORT_DAY_OF_WEEK_MONTH_DAY_YEAR
        }
        val departureFormatter = DateTimeFormatter.ofPattern(getString(departureFormat))
        val returnFormatter = DateTimeFormatter.ofPattern(getString(returnFormat))
        val formattedDepartureDate = departureFormatter.format(firstDepartureDate)
        val formattedReturnDate = returnFormatter.format(lastReturnDate)
        return getString(R.string.DATE_RANGE, formattedDepartureDate, formattedReturnDate)
    }

    private fun trackFlightDealsClickAction(flightDeal: FlightDeal, position: Int) {
        // The deal is serialized by Gson and re-parsed into a JSONObject, which is the form the
        // tracker takes.
        tracker.trackFlightDealsClickAction(JSONObject(Gson().toJson(flightDeal)), position)
    }

    private fun trackFlightDealsScrollAction() {
        tracker.trackFlightDealsScrollAction()
    }

    override fun onCleared() {
        dealsDisposable?.dispose()
        super.onCleared()
    }

    fun onInfoIconClicked() {
        showTermsAndConditionsDialogCommand.call()
    }

    /**
     * The airport-code subscription returns immediately, and the fetch starts later on the main
     * scheduler through airportCode.
     */
    fun update() {
        flightDealsRepository.airportCode
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                // A fetch is due when the currency changed, when there is no earlier update, when
                // more than 15 whole minutes have passed, or when the airport differs.
                // ChronoUnit.MINUTES truncates, so an age of 15 min 59 s still counts as fresh.
                val shouldFetchDeals = currency != applicationSettings.selectedCurrencyCode
                        || updatedTime?.let { ChronoUnit.MINUTES.between(it, LocalDateTime.now()) <= UPDATE_INTERVAL_IN_MINUTES } != true
                        || it != airportCode.value
                // The currency is saved even when no fetch follows, so the next comparison uses
                // the latest selection.
                currency = applicationSettings.selectedCurrencyCode
                if (shouldFetchDeals) {
                    // The timestamp is set when the fetch is requested, not when it succeeds, so a
                    // failed fetch is not retried until the interval passes or the currency or
                    // airport changes.
                    updatedTime = LocalDateTime.now()
                    airportCode.value = it
                }
            }, {
                // On error or on completion without a code, visibility reflects only whether deals
                // are already loaded.
                isVisible.value = deals.value?.isNotEmpty() == true
                CrashReporter.crashlytics(it);
            }, {
                isVisible.value = deals.value?.isNotEmpty() == true
            })
    }

    companion object {
        /**
         * Compared with whole elapsed minutes, inclusively: at 15 minutes the deals are still
         * considered current.
         */
        const val UPDATE_INTERVAL_IN_MINUTES = 15
    }
}
