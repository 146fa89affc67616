/*
 * Names a hash map from integer keys to mutable integer lists.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

class IntegerListMap : HashMap<Int, MutableList<Int>>()
