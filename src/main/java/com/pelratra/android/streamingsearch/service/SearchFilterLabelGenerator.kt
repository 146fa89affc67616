/*
 * Builds localized label strings for search filters: car bag and passenger counts, price ranges,
 * stays location distance, review score and star rating. The car and price methods share one
 * private range helper. It picks a string resource by which bounds are active and formats the
 * chosen values with a function passed in per filter. Each public method turns a null result into
 * an empty string. Location labels also branch on the metric setting, read on every call, and the
 * review and star labels use the first selected option of a list that has at least one active
 * option.
 */
package com.pelratra.android.streamingsearch.service

import android.content.Context
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.hotels.search.controller.StaysFilterLabelGenerator
import com.pelratra.android.filters.label.FilterLabelGenerator
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.hotels.filters.model.HotelLocationFilter
import com.pelratra.android.swoodoo.R

/**
 * An instance of [FilterLabelGenerator] and [StaysFilterLabelGenerator] capable of generating
 * labels for all kinds of search filters.
 */
class SearchFilterLabelGenerator(
    private val priceFormatter: PriceFormatter,
    private val applicationSettings: ApplicationSettings
) : StaysFilterLabelGenerator, FilterLabelGenerator {

    /**
     * Formats a bag count as its plain decimal number, for example 2 becomes "2".
     */
    private object CarsBagsCountFormatter : Function1<Int, String> {
        override fun invoke(value: Int) = value.toString()
    }

    /**
     * Does the same plain decimal conversion as the bags formatter, but is passed for passenger
     * ranges.
     */
    private object CarsPassengersCountFormatter : Function1<Int, String> {
        override fun invoke(value: Int) = value.toString()
    }

    /**
     * Returns null for a null or inactive filter, which is why every caller ends with orEmpty().
     * The three resource ids are taken in the order both bounds, upper only, lower only. Example:
     * values [1, 2, 3, 4] with selectedMinimum 1 and only the lower bound active gives the
     * lower-only string with "2".
     */
    private fun generateLabelForRangeFilter(
        context: Context,
        filter: RangeFilter?,
        rangeFormattingFunction: (Int) -> String,
        bothBoundsActiveResId: Int,
        upperBoundActiveResId: Int,
        lowerBoundActiveResId: Int
    ) = filter?.takeIf {
        RangeFilter.isActive(it)
    }?.run {
        // A bound counts only when RangeFilter reports it active and its selected index is
        // non-negative and less than values.size; otherwise its text stays null.
        val isLowerBoundActive = RangeFilter.isLowerBoundActive(this) && selectedMinimum >= 0 && values.size > selectedMinimum
        val isUpperBoundActive = RangeFilter.isUpperBoundActive(this) && selectedMaximum >= 0 && values.size > selectedMaximum

        val lowValue = if (isLowerBoundActive) rangeFormattingFunction(values[selectedMinimum]) else null
        val highValue = if (isUpperBoundActive) rangeFormattingFunction(values[selectedMaximum]) else null
        if (isLowerBoundActive && !isUpperBoundActive) {
            context.getString(lowerBoundActiveResId, lowValue)
        } else if (!isLowerBoundActive && isUpperBoundActive) {
            context.getString(upperBoundActiveResId, highValue)
        } else {
            context.getString(bothBoundsActiveResId, lowValue, highValue)
        }
    }

    /**
     * Uses the bags resource set, so an inactive filter yields an empty string.
     */
    override fun generateLabelForCarsBags(context: Context, filter: RangeFilter): String = filter.let {
        generateLabelForRangeFilter(
            context, it,
            CarsBagsCountFormatter,
            R.string.NO_OR_LOW_CARS_BAGS_FILTER_RANGE,
            R.string.NO_OR_LOW_CARS_BAGS_FILTER_HIGH_ONLY,
            R.string.NO_OR_LOW_CARS_BAGS_FILTER_LOW_ONLY
        )
    }.orEmpty()

    override fun generateLabelForCarsPassengers(context: Context, filter: RangeFilter): String = filter.let {
        generateLabelForRangeFilter(
            context, it,
            CarsPassengersCountFormatter,
            R.string.NO_OR_LOW_CARS_PASSENGERS_FILTER_RANGE,
            R.string.NO_OR_LOW_CARS_PASSENGERS_FILTER_HIGH_ONLY,
            R.string.NO_OR_LOW_CARS_PASSENGERS_FILTER_LOW_ONLY
        )
    }.orEmpty()

    override fun generateLabelForPrice(context: Context, filter: PriceRangeFilter, currencyCode: String): String = filter.let { priceFilter ->
        val priceFormatter: (Int) -> String = { priceFormatter.formatPriceRoundedHalfUp(it, currencyCode) }
        generateLabelForRangeFilter(
            context = context,
            filter = priceFilter,
            rangeFormattingFunction = priceFormatter,
            bothBoundsActiveResId = R.string.NO_OR_LOW_PRICE_FILTER_RANGE_V3,
            upperBoundActiveResId = R.string.NO_OR_LOW_PRICE_FILTER_HIGH_ONLY_V2,
            lowerBoundActiveResId = R.string.NO_OR_LOW_PRICE_FILTER_LOW_ONLY_V2
        )
    }.orEmpty()

    /**
     * Returns an empty label for a null or inactive filter; distances are shown with the selected
     * location name.
     */
    override fun generateLabelForStaysLocation(context: Context, filter: HotelLocationFilter?): String = filter?.takeIf {
        RangeFilter.isActive(it)
    }?.run {
        val centerName = selectedLocation
        // getOrNull on this list gives null for an index outside the values instead of throwing.
        // Unlike the range helper, the bound flags here are not checked against the indices.
        val values = values.toList()
        val isLowerBoundActive = RangeFilter.isLowerBoundActive(this)
        val isUpperBoundActive = RangeFilter.isUpperBoundActive(this)

        val lowerBound = values.getOrNull(selectedMinimum)
        val upperBound = values.getOrNull(selectedMaximum)

        val isMetric = applicationSettings.isMetric
        // The arm order matters. The metric single-bound cases are tested first, so the next two
        // single-bound arms are reached only when not metric and use miles. The last two arms
        // cover the both-or-neither case. Example: non-metric with only the lower bound active
        // gives the miles low-only string.
        return@run when {
            isMetric && isLowerBoundActive && !isUpperBoundActive -> {
                context.getString(R.string.NO_OR_LOW_LOCATION_FILTER_LOW_ONLY_KM, lowerBound, centerName)
            }
            isMetric && !isLowerBoundActive && isUpperBoundActive -> {
                context.getString(R.string.NO_OR_LOW_LOCATION_FILTER_HIGH_ONLY_KM, upperBound, centerName)
            }
            isLowerBoundActive && !isUpperBoundActive -> {
                context.getString(R.string.NO_OR_LOW_LOCATION_FILTER_LOW_ONLY_MILES, lowerBound, centerName)
            }
            !isLowerBoundActive && isUpperBoundActive -> {
                context.getString(R.string.NO_OR_LOW_LOCATION_FILTER_HIGH_ONLY_MILES, upperBound, centerName)
            }
            isMetric -> context.getString(R.string.NO_OR_LOW_LOCATION_FILTER_RANGE_KM, lowerBound, upperBound, centerName)
            else -> context.getString(R.string.NO_OR_LOW_LOCATION_FILTER_RANGE_MILES, lowerBound, upperBound, centerName)
        }
    }.orEmpty()

    /**
     * Yields an empty string when no option is active or none is selected. Otherwise the first
     * selected option's label is put into the review score string.
     */
    override fun generateLabelForStaysReviews(
        context: Context,
        filter: List<OptionFilter>
    ): String = filter.takeIf { filters ->
            filters.any { filter -> OptionFilter.isActive(filter) }
        }?.firstOrNull {
            it.isSelected
        }?.let { option ->
            context.getString(R.string.NO_OR_LOW_REVIEW_SCORE_FILTER_V3, option.label)
        }.orEmpty()

    override fun generateLabelForStaysStars(
            context: Context,
            isStarsProhibited: Boolean,
            filter: List<OptionFilter>
    ): String {

            return filter.takeIf { filters ->
                filters.any { filter -> OptionFilter.isActive(filter) }
            }?.firstOrNull {
                it.isSelected
            }?.let { option ->
                val isTopStars = option.label == filter.last().label

                // Four resources come from two flags: top stars or not, and stars prohibited or
                // not.
                val messageId = when {
                    isTopStars && isStarsProhibited -> R.string.NO_OR_LOW_STAR_FILTER_TOP_STARS_DISABLED_V2
                    isTopStars && !isStarsProhibited -> R.string.NO_OR_LOW_STAR_FILTER_TOP_STARS_ENABLED_V2
                    isStarsProhibited -> R.string.NO_OR_LOW_STAR_FILTER_STARS_DISABLED_V2
                    else -> R.string.NO_OR_LOW_STAR_FILTER_STARS_ENABLED_V2
                }

                // This return leaves the whole function, so orEmpty() applies only when the chain
                // before let gives null.
                return context.getString(messageId, option.label)
            }.orEmpty()
        }
}
