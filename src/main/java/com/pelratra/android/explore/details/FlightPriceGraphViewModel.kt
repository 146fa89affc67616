/*
 * Fetches a flight price prediction for a route and its dates, pairs each current month average
 * with the same calendar month's historical average, and hands the bars to the chart or hides it.
 * update decides whether to load at all. loadData keeps at most one live request in disposable,
 * disposing the older one first and again in onCleared. The request and the mapping run on the io
 * scheduler, and update or hide then runs on the main scheduler. getSecondaryText later compares
 * each bar's current value with its historical value to build the tooltip percentage.
 */
package com.pelratra.android.explore.details

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.DateParser
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.MonthAverage
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.PricePredictionService
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDate
import kotlin.math.roundToInt

class FlightPriceGraphViewModel(application: Application,
                                private val schedulersProvider: SchedulersProvider) : ExplorePriceChartViewModel(application) {

    override val value1Color: Int = R.color.exploreBarChartPriceCurrent
    /**
     * The third bar value, the historical price, gets a transparent colour, so it is carried for
     * the tooltip rather than drawn.
     */
    override val value3Color: Int = R.color.transparent

    /**
     * Both labels are fixed once, when the view model is built, from the year at that moment; the
     * second uses that year minus one.
     */
    val currentYearPriceLabel: String = getString(
            R.string.EXPLORE_YEAR_PRICE_EXPLANATION,
            LocalDate.now().year)

    val previousYearPriceLabel: String = getString(
            R.string.EXPLORE_YEAR_PRICE_EXPLANATION,
            LocalDate.now().year - 1)

    /**
     * The in-flight prediction request; replaced on each loadData and disposed on clear or when
     * update hides the chart.
     */
    private var disposable: Disposable? = null

    private fun loadData(originCode: String, destinationCode: String, departDate: LocalDate, returnDate: LocalDate) {
        // Cancels the earlier request so a slow older response cannot overwrite the bars of a
        // newer route.
        disposable?.dispose()
        disposable = ServiceFactory.newService(PricePredictionService::class.java)
                .getFlightPricePrediction(originCode, destinationCode, DateParser.toString(departDate), DateParser.toString(returnDate), true)
                .map {
                    val averages = it.insights
                    val historicalAverages = it.historicalInsights
                    // If either insight block is null, the code falls through to the empty list,
                    // which the subscriber turns into hide().
                    if (averages != null && historicalAverages != null) {
                        val currentPrices = mapPriceToMonth(averages.monthAverage)
                        val historicalPrices = mapPriceToMonth(historicalAverages.monthAverage)

                        // Bars follow the order of the current prices; historical prices are
                        // matched by calendar month only, ignoring the year.
                        return@map currentPrices.entries.map {
                            val month = it.key
                            val currentPrice = it.value
                            val historicalPrice = historicalPrices.entries.find { it.key.month == month.month }?.value
                            // The second value is kept only when last year was dearer, e.g.
                            // current 300 and historical 350 gives 350, while historical 250 or a
                            // missing month (treated as 0) gives null.
                            val lastYearPrice = if ((historicalPrice ?: 0) > currentPrice) historicalPrice else null

                            ExploreBarChartBarParams(
                                    month,
                                    currentPrice,
                                    lastYearPrice,
                                    historicalPrice)
                        }
                    }
                    // An empty list reaching the subscriber hides the chart.
                    return@map listOf<ExploreBarChartBarParams>()
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ result ->
                    if (result.isNullOrEmpty()) {
                        hide()
                    } else {
                        update(result)
                    }
                }, {
                    // Failures, including an empty month list in mapPriceToMonth, are logged and
                    // the chart is hidden.
                    RxUtils.rx3LogExceptions().accept(it)
                    hide()
                })
    }

    /**
     * Dates come from position, not from each entry's own month: the first entry gets this year
     * with its month, and each next entry one month later, e.g. first month 11 with three entries
     * gives November, December and January of the next year. Keys are therefore distinct and in
     * order. An empty list throws in first().
     */
    private fun mapPriceToMonth(historicalPrices: List<MonthAverage>) : Map<LocalDate, Int> {
        val firstMonth = LocalDate.now().withMonth(historicalPrices.first().month)

        return historicalPrices.mapIndexed { index, monthAverage ->
            firstMonth.plusMonths(index.toLong()) to monthAverage.average
        }.toMap()
    }

    /**
     * Returns null without a historical value or when both are equal; otherwise the percentage is
     * relative to the historical price, e.g. 330 vs 300 gives a 10 increase and 240 vs 300 gives a
     * 20 drop.
     */
    override fun getSecondaryText(barParams: ExploreBarChartBarParams): String? {
        val value1 = barParams.value1
        val value3 = barParams.value3 ?: return null

        return if (value1 == value3) {
            null
        } else if (value1 > value3) {
            getString(
                    R.string.EXPLORE_PRICE_GRAPH_TOOLTIP_PRICE_INCREASE,
                    (((value1 - value3).toFloat() / value3).toFloat() * 100).roundToInt())
        } else {
            getString(
                    R.string.EXPLORE_PRICE_GRAPH_TOOLTIP_PRICE_DROP,
                    (100 - ((value1.toFloat() / value3).toFloat() * 100)).roundToInt())
        }
    }

    /**
     * When showCovidInfo is false, any pending request is cancelled before hiding so it cannot
     * show the chart again later.
     */
    fun update(showCovidInfo: Boolean, originAirportCode: String, result: ExploreResult) {
        if (showCovidInfo) {
           loadData(originAirportCode, result.airport.shortName, result.departDate, result.returnDate)
        } else {
            disposable?.dispose()
            hide()
        }
    }

    override fun onCleared() {
        // Disposes before the base clean-up so no result is delivered to a cleared view model.
        disposable?.dispose()
        super.onCleared()
    }
}
