/*
 * Names a hash map from nullable integer keys to integer-to-list maps.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

class IntegerMapOfMaps : HashMap<Int?, MutableMap<Int, List<Int>>>()
