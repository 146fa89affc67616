package com.pelratra.android.trips.notes.editor

import io.reactivex.rxjava3.functions.Predicate

// Lets through empty queries and queries of at least three characters
internal object QueryLengthFilter : Predicate<String> {
    /**
     * "pa" fails. "par" and "" pass.
     */
    override fun test(query: String): Boolean =
        query.length >= 3 || query.isEmpty()
}
