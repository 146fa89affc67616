/*
 * Contract for a named filter that narrows a list of indexable results.
 */
package com.pelratra.android.search.filters.model

import com.pelratra.android.streamingsearch.model.Indexable

interface ResultFilter<RESULT : Indexable<*>> {

    val name: String

    fun <T : RESULT> filter(allResults: List<T>?): List<T>
}
