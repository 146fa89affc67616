/*
 * Price filter data: a list of range counts with an optional minimum, maximum and average.
 */
package com.pelratra.android.hotels.search.filter.data

class PriceFilter(val priceRangesCount: List<Int>, val minValue: Int?, val maxValue: Int?, val averagePrice: Int?)
