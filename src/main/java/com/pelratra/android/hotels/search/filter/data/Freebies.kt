/*
 * Wraps the freebie options that make up one filter group.
 */
package com.pelratra.android.hotels.search.filter.data

class Freebies(val freebies: List<Freebie>)
