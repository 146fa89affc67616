/*
 * Backs one bar of the explore bar chart: its texts, values and month label are fixed at
 * construction, selection is a LiveData flag, and three precipitation flags are computed once in
 * init. The unit system comes from the ApplicationSettings bound in Koin, so Koin must be started
 * before any instance is built. A bar click passes the bar's date to the selectBar callback, and
 * this class never changes selected itself. bringToFront is a static helper that sets a view's z.
 */
package com.pelratra.android.explore.details

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.settings.ApplicationSettings
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import org.koin.java.KoinJavaComponent

open class ExploreBarChartBarViewModel(val date: LocalDate,
                                                val primaryText: String,
                                                val secondaryText: String?,
                                                val extraText: String?,
                                                val values: List<BarValueParams>,
                                                val precipitationVisible: Boolean,
                                                precipitationValue: Float?,
                                                private val selectBar: (date: LocalDate) -> Unit) {

    val secondaryTextVisible = secondaryText != null
    val extraTextVisible = extraText != null
    val selected = MutableLiveData(false)
    /**
     * Short standalone month name in the device's default locale, for example "Jan" for a January
     * date in an English locale.
     */
    val monthLabel: String = date.month.getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault())
    var precipitationLowVisible = false
    var precipitationMediumVisible = false
    var precipitationHighVisible = false

    init {
        precipitationValue?.let {
            // thresholds are in inches, so metric values (mm) are converted first
            val correctedPrecipitation = if (KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).isMetric) {
                precipitationValue / MM_IN_INCH
            } else {
                precipitationValue
            }.toDouble()
            // The flags build on each other. A metric 12 mm becomes about 0.47 in, which sets low
            // and medium but not high. A null value leaves all three false.
            precipitationLowVisible = correctedPrecipitation >= PRECIPITATION_THRESHOLD_LOW
            precipitationMediumVisible = correctedPrecipitation >= PRECIPITATION_THRESHOLD_MEDIUM
            precipitationHighVisible = correctedPrecipitation >= PRECIPITATION_THRESHOLD_HIGH
        }
    }

    fun onBarClick() {
        selectBar(date)
    }

    companion object {
        private const val MM_IN_INCH = 25.4F

        /**
         * The constants are in inches, compared against the converted value in init.
         */
        private const val PRECIPITATION_THRESHOLD_LOW = 0.098 // ~2.5mm
        private const val PRECIPITATION_THRESHOLD_MEDIUM = 0.4 // ~10mm
        private const val PRECIPITATION_THRESHOLD_HIGH = 2.0 // ~50mm

        @JvmStatic
        fun bringToFront(view: View, bringToFront: Boolean) {
            // A z of 1 draws the view above siblings left at 0; whatever z the view had before is
            // overwritten either way.
            view.z = if (bringToFront) 1f else 0f
        }
    }
}
