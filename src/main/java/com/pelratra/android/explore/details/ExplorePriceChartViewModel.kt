/*
 * Turns per-month bar parameters into scaled bar view models and axis titles held in LiveData, and
 * inflates the matching bar, line and title views into containers. update rounds the minimum and
 * the section step, scales each value against four sections, and builds titles for six sections.
 * It then selects the last month and shows the chart. Bar clicks and unSelectMonth go through
 * selectMonth, which toggles the matching date, deselects the rest and reports through
 * onMonthSelected. Subclasses may override the colors, the multiplier, the texts and the tracking
 * calls.
 */
package com.pelratra.android.explore.details

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.ExploreBottomSheetTracker
import com.pelratra.android.appbase.ui.OnScrollChangedListener
import com.pelratra.android.databinding.ExploreDetailsBarChartBarBinding
import com.pelratra.android.databinding.ExploreDetailsBarChartLineBinding
import com.pelratra.android.databinding.ExploreDetailsBarChartLineTitleBinding
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.swoodoo.R
import org.koin.core.component.inject
import java.time.LocalDate
import kotlin.math.abs

open class ExplorePriceChartViewModel(app: Application) : BaseViewModel(app), OnScrollChangedListener {

    companion object {
        private const val VALUE_MULTIPLIER = 10

        private const val SECTION_COUNT = 4

        private const val EXTRA_SECTION_COUNT = 2

        /**
         * Titles and lines span six sections, but bar fractions are scaled against only the first
         * four.
         */
        private const val TOTAL_SECTION_COUNT = SECTION_COUNT + EXTRA_SECTION_COUNT

        @JvmStatic
        fun configureChartBars(container: ViewGroup, items: List<ExploreBarChartBarViewModel>?) {
            // The container is cleared first, so calling this again rebuilds the views instead of
            // appending to them.
            container.removeAllViews()
            val layoutInflater = LayoutInflater.from(container.context)
            // A null list leaves the container empty. The context must be a LifecycleOwner, or the
            // cast throws ClassCastException.
            items?.forEach { viewModel ->
                ExploreDetailsBarChartBarBinding.inflate(layoutInflater, container, true).let { binding ->
                    binding.lifecycleOwner = container.context as LifecycleOwner
                    binding.viewModel = viewModel
                }
            }
        }

        @JvmStatic
        fun configureChartLines(container: ViewGroup, linesCount: Int) {
            container.removeAllViews()
            val layoutInflater = LayoutInflater.from(container.context)
            // A count of zero or less is an empty range and inflates nothing.
            for (i in 1..linesCount) {
                ExploreDetailsBarChartLineBinding.inflate(layoutInflater, container, true)
            }
        }

        @JvmStatic
        fun configureChartTitles(container: ViewGroup, items: List<CityTitle>?) {
            container.removeAllViews()
            val layoutInflater = LayoutInflater.from(container.context)
            items?.forEach { viewModel ->
                ExploreDetailsBarChartLineTitleBinding.inflate(layoutInflater, container, true).let { binding ->
                    binding.lifecycleOwner = container.context as LifecycleOwner
                    binding.viewModel = viewModel
                }
            }
        }
    }

    /**
     * Set once, so only the first qualifying scroll is tracked for the life of this instance.
     */
    private var isScrolled = false

    val visible = MutableLiveData(false)

    val chartBars = MutableLiveData<List<ExploreBarChartBarViewModel>>(listOf())

    val chartTitles = MutableLiveData<List<CityTitle>>(listOf())

    /**
     * Seven lines, one per section boundary, matching the seven titles built in update.
     */
    val chartLineCount = TOTAL_SECTION_COUNT + 1

    open val value1Color = R.color.exploreBarChartDefault

    open val value2Color = R.color.exploreBarChartDefault

    open val value3Color = R.color.exploreBarChartDefault

    open val valueMultiplier = VALUE_MULTIPLIER

    /**
     * Receives the selected date, or null when the selection is cleared.
     */
    var onMonthSelected: ((LocalDate?) -> Unit)? = null

    protected val vestigoExploreTracker: ExploreBottomSheetTracker by inject()

    private val priceFormatter: PriceFormatter by inject()

    private fun getBarValue(value: Int?, minValueRounded: Int, distanceRounded: Int): Float? {
        // Fraction of distanceRounded above the rounded minimum: value 250, min 0, distance 280
        // gives about 0.89. A null value yields null, so that bar segment is left out.
        return if (value == null) null else (value - minValueRounded).toFloat() / distanceRounded
    }

    private fun selectMonth(date: LocalDate?) {
        chartBars.value?.forEach { viewModel ->
            if (viewModel.date == date) {
                // A bar that is already selected is toggled off, and the callback gets null.
                if (viewModel.selected.value == true) {
                    viewModel.selected.value = false
                    onMonthSelected?.invoke(null)
                } else {
                    viewModel.selected.value = true
                    onMonthSelected?.invoke(date)
                }
            } else {
                // Bars with duplicate dates are each toggled, and each match invokes the callback
                // again.
                viewModel.selected.value = false
            }
        }
    }

    open fun getPrimaryText(param: ExploreBarChartBarParams): String {
        return priceFormatter.formatPriceRounded(param.value1)
    }

    open fun getSecondaryText(param: ExploreBarChartBarParams): String? {
        return null
    }

    open fun getExtraText(param: ExploreBarChartBarParams): String? {
        return null
    }

    open fun getLineTitle(value: Int): String {
        return priceFormatter.formatPriceRounded(value)
    }

    fun hide() {
        visible.value = false
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int) {
        // Only a positive horizontal offset counts; vertical scrolling alone is ignored.
        if (!isScrolled && scrollX > 0) {
            isScrolled = true
            trackScroll()
        }
    }

    protected open fun trackClick() {
        vestigoExploreTracker.trackExploreBottomSheetPriceGraphClickAction()
    }

    protected open fun trackScroll() {
        vestigoExploreTracker.trackExploreBottomSheetPriceGraphScrollAction()
    }

    fun unSelectMonth() {
        // Bars built by update always carry non-null dates, so none matches: every bar is
        // deselected and the callback is not invoked.
        selectMonth(null)
    }

    fun update(params: List<ExploreBarChartBarParams>) {
        if (params.isEmpty()) {
            // The previous bars and titles stay in their LiveData; only visibility changes.
            hide()
        } else {
            // The list is non-empty here, so maxOrNull returns a value.
            val maxValue = params.map { it.maxValue }.maxOrNull()!!
            val minValue = params.map { it.minValue }.minOrNull()
            // Only a negative minimum moves the axis; otherwise it starts at 0.
            var minValueRounded = if (minValue != null && minValue < 0) minValue else 0
            // With multiplier 10: -23 becomes -2*10-10 = -30, -20 becomes -30, and -10 is kept.
            if (abs(minValueRounded) != valueMultiplier && minValueRounded != 0) {
                minValueRounded = minValueRounded / valueMultiplier * valueMultiplier - valueMultiplier
            }
            var sectionDistance = (maxValue - minValueRounded) / SECTION_COUNT
            // With max 250 and min 0 the step is 62, which becomes 60+10 = 70. A step of 60 still
            // rises to 70, and a step of 0 becomes 10; only a step equal to the multiplier is
            // kept.
            if (sectionDistance != valueMultiplier) {
                sectionDistance = sectionDistance / valueMultiplier * valueMultiplier + valueMultiplier
            }
            // The value a bar fraction of 1 represents, e.g. 4*70 = 280.
            val distanceRounded = sectionDistance * SECTION_COUNT
            // Computed over all params, including those dropped below for a null date.
            val hasPrecipitationData = params.any { it.precipitationValue != null }
            // Params without a date produce no bar.
            chartBars.value = params.mapNotNull {
                ExploreBarChartBarViewModel(
                    it.date ?: return@mapNotNull null,
                    getPrimaryText(it),
                    getSecondaryText(it),
                    getExtraText(it),
                    mutableListOf<BarValueParams>().also { bars ->
                        getBarValue(it.value1, minValueRounded, distanceRounded)?.let { value ->
                            bars.add(BarValueParams(value, value1Color))
                        }
                        getBarValue(it.value2, minValueRounded, distanceRounded)?.let { value ->
                            bars.add(BarValueParams(value, value2Color))
                        }
                        getBarValue(it.value3, minValueRounded, distanceRounded)?.let { value ->
                            bars.add(BarValueParams(value, value3Color))
                        }
                    },
                    hasPrecipitationData,
                    it.precipitationValue,
                ) { month ->
                    trackClick()
                    // A click is tracked before the selection toggles.
                    selectMonth(month)
                }
            }
            // Toggles the newest month's bar on. If the last param has a null date, no bar matches
            // and all are deselected.
            selectMonth(params.last().date)
            // Titles run from the top line down to the bottom line
            chartTitles.value = (TOTAL_SECTION_COUNT downTo 0).mapNotNull {
                // With step 70 and min 0, this gives 420, 350, …, 0.
                val value = it * sectionDistance + minValueRounded
                CityTitle(getLineTitle(value))
            }
            visible.value = true
        }
    }
}
