/*
 * Wraps the star filter options that make up one filter group.
 */
package com.pelratra.android.hotels.search.filter.data

class StarFilters(val starFilters: List<StarFilter>)
