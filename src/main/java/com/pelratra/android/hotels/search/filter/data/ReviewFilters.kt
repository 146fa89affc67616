/*
 * Wraps the review filter options that make up one filter group.
 */
package com.pelratra.android.hotels.search.filter.data

class ReviewFilters(val reviewFilters: List<ReviewFilter>)
