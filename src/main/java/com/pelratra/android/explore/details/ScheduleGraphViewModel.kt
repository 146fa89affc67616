/*
 * Builds flight availability bars from the schedule months already carried on the ExploreResult,
 * with no network call. update hides the chart when the flag is off or there are no months;
 * otherwise it maps the months on the computation scheduler, then on the main scheduler pushes the
 * bars and sets the title. Each bar holds the current availability, the original availability only
 * when it is higher, and the original availability again for the tooltip.
 */
package com.pelratra.android.explore.details

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import java.text.NumberFormat
import java.time.LocalDate

class ScheduleGraphViewModel(application: Application,
                             private val schedulersProvider: SchedulersProvider) : ExplorePriceChartViewModel(application) {

    /**
     * Formats axis line values with the default locale's number format, including grouping
     * separators.
     */
    private val numberFormatter = NumberFormat.getInstance()

    override val value1Color: Int = R.color.exploreBarChartScheduleCurrent
    override val value2Color: Int = R.color.exploreBarChartScheduleOriginal
    override val value3Color: Int = R.color.transparent

    override fun getLineTitle(value: Int): String {
        return numberFormatter.format(value)
    }

    /**
     * Set only after a successful mapping, so hiding the chart leaves the previous title in place.
     */
    val title: MutableLiveData<String> = MutableLiveData()

    val currentAvailabilityLabel : String = getString(
            R.string.EXPLORE_CURRENT_AVAILABILITY_EXPLANATION,
            LocalDate.now().year)

    val originalAvailabilityLabel : String = getString(
            R.string.EXPLORE_ORIGINAL_AVAILABILITY_EXPLANATION,
            LocalDate.now().year)

    override fun getPrimaryText(barParams: ExploreBarChartBarParams): String = getQuantityString(R.plurals.EXPLORE_UPCOMING_FLIGHTS, barParams.value1)

    /**
     * The third value is always filled by update's mapping from originalAvailability, which the
     * non-null assertion relies on.
     */
    override fun getSecondaryText(barParams: ExploreBarChartBarParams): String = getString(R.string.EXPLORE_ORIGINAL_FLIGHT_AVAILABILITY, barParams.value3!!)

    fun update(showCovidInfo: Boolean, originAirportCode: String, exploreResult: ExploreResult) {
        // Hides when the flag is off, scheduleInfo is null, or it has no months.
        val scheduleMonths = if (showCovidInfo) exploreResult.scheduleInfo?.months else null
        if (scheduleMonths.isNullOrEmpty()) {
            hide()
        } else {
            Single
                    .fromSupplier {
                        // The assertion holds because the check above found scheduleInfo non-null
                        // with months.
                        exploreResult.scheduleInfo!!.months.map {
                            ExploreBarChartBarParams(
                                    it.date,
                                    it.currentAvailability,
                                    if (it.originalAvailability > it.currentAvailability) it.originalAvailability else null,
                                    it.originalAvailability)
                        }
                    }
                    .subscribeOn(schedulersProvider.computation())
                    .observeOn(schedulersProvider.main())
                    .subscribe({ result ->
                        update(result)
                        title.value = getString(R.string.EXPLORE_SCHEDULE_GRAPH_TITLE, originAirportCode, exploreResult.airport.shortName)
                    }, {
                        // Mapping failures are reported and the chart is hidden.
                        CrashReporter.crashlytics(it)
                        hide()
                    })
        }
    }
}
