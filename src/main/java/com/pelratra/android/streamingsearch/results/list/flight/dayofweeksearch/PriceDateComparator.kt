/*
 * Orders predictions by minPrice for PRICE, or by parsed start date for DATE.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

internal class PriceDateComparator(private val sort: PredictionSortOrder) : Comparator<FlexWeekPrediction> {

    override fun compare(a: FlexWeekPrediction, b: FlexWeekPrediction): Int {
        return if (sort == PredictionSortOrder.PRICE) {
            // compareValues sorts a null minPrice before any number.
            compareValues(a.minPrice, b.minPrice)
        } else compareValues(a.startLocalDate, b.startLocalDate)
    }
}
