/*
 * Loads monthly weather for an airport and shows high and low temperatures as bars, starting from
 * the current month, with precipitation in the tooltip. update cancels any earlier request, asks
 * for imperial units when the settings are not metric, and drops responses without weather, which
 * then hide the chart. generateWeatherItems builds the bars on the computation scheduler and
 * pushes them on the main scheduler. All labels read the unit from the settings at the moment they
 * are built.
 */
package com.pelratra.android.explore.details

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.DecimalFormat
import java.time.LocalDate
import kotlin.math.min

class WeatherGraphViewModel(application: Application) : ExplorePriceChartViewModel(application), KoinComponent {

    /**
     * Both are resolved lazily through Koin on first use.
     */
    private val schedulersProvider: SchedulersProvider by inject()
    private val applicationSettings: ApplicationSettings by inject()

    /**
     * At most one decimal place, e.g. 0.34 gives "0.3" and 2.0 gives "2".
     */
    private val decimalFormat = DecimalFormat("0.#")

    private var disposable: Disposable? = null

    override val value1Color: Int = R.color.exploreBarChartWeatherHigh
    override val value2Color: Int = R.color.exploreBarChartWeatherLow

    override val valueMultiplier: Int = VALUE_MULTIPLIER

    /**
     * Re-read on every call, so a settings change affects labels built afterwards.
     */
    private val degreeUnit: String
        get() = if (applicationSettings.isMetric) CELSIUS else FAHRENHEIT

    private fun generateWeatherItems(weatherDetails: WeatherDetails) {
        Single.fromSupplier({
            val precipitationSize = weatherDetails.precipitation?.size ?: 0
            val temperatureHighsSize = weatherDetails.temperatureHighs?.size ?: 0
            val temperatureLowsSize = weatherDetails.temperatureLows?.size ?: 0

            // Uses the shortest of the three lists; a missing list counts as 0 and yields no bars.
            val numberOfMonths = min(precipitationSize, min(temperatureHighsSize, temperatureLowsSize))

            val now = LocalDate.now()
            val currentMonthIndex = now.monthValue - 1

            (0 until numberOfMonths).map {
                // Rotates so the current month comes first, e.g. 12 months in October (index 9)
                // gives 9, 10, 11, 0 … 8; with 6 months it starts at 9 % 6 = 3.
                val monthOfYear = (it + currentMonthIndex) % numberOfMonths

                // Every bar uses the current year, also for months that wrapped round to the start
                // of the year.
                val date = LocalDate.of(now.year, monthOfYear + 1, 1)
                // These assertions hold because numberOfMonths is above zero only when all three
                // lists exist, and each index is below every list's size.
                val precipitationValue = weatherDetails.precipitation!![monthOfYear]
                val temperatureHighValue = weatherDetails.temperatureHighs!![monthOfYear]
                val temperatureLowValue = weatherDetails.temperatureLows!![monthOfYear]

                ExploreBarChartBarParams(
                        date,
                        temperatureHighValue,
                        temperatureLowValue,
                        precipitationValue = precipitationValue.toFloat())
            }
        })
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe({ result -> update(result) }, {
                    CrashReporter.crashlytics(it)
                    hide()
                })
    }

    override fun getLineTitle(value: Int): String {
        return value.toString() + degreeUnit
    }

    override fun getPrimaryText(barParams: ExploreBarChartBarParams): String {
        return barParams.value1.toString() + degreeUnit
    }

    override fun getSecondaryText(barParams: ExploreBarChartBarParams): String {
        // precipitationValue is set on every bar built by generateWeatherItems.
        return barParams.value2.toString() + degreeUnit + " $SEPARATOR " +
                getPrecipitationString(barParams.precipitationValue!!)
    }

    private fun getPrecipitationString(extraValue: Float): String {
        return if (applicationSettings.isMetric) {
            // Metric drops the fraction, e.g. 12.8 gives 12; inches keep one decimal through
            // decimalFormat.
            getString(R.string.EXPLORE_WEATHER_PRECIPITATION_IN_MILLIMETERS, extraValue.toInt())
        } else {
            getString(R.string.EXPLORE_WEATHER_PRECIPITATION_IN_INCHES, decimalFormat.format(extraValue))
        }
    }

    override fun trackClick() {
        vestigoExploreTracker.trackExploreBottomSheetWeatherGraphClickAction()
    }

    override fun trackScroll() {
        vestigoExploreTracker.trackExploreBottomSheetWeatherGraphScrollAction()
    }

    fun update(airportCode: String?) {
        disposable?.dispose()
        if (airportCode == null) {
            hide()
        } else {
            // The second argument requests imperial units whenever the metric setting is off.
            disposable = ServiceFactory.newService(AirportWeatherApi::class.java)
                    .getWeatherDetails(airportCode, !applicationSettings.isMetric)
                    .flatMapMaybe(WeatherDetailsMapper)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe({ weatherDetails -> generateWeatherItems(weatherDetails) }, {
                        CrashReporter.crashlytics(it)
                        hide()
                    }, { hide() })
        }
    }

    override fun onCleared() {
        // Cancels the weather request before the base clean-up.
        disposable?.dispose()
        super.onCleared()
    }

    companion object {
        private const val SEPARATOR = "|"
        private const val CELSIUS = "°C"
        private const val FAHRENHEIT = "°F"
        private const val VALUE_MULTIPLIER = 5
    }
}
