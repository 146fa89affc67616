package com.pelratra.android.filters.label

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionRegisterResponse
import j.b.m.b.b0
import o.a0.a
import o.a0.o_2

interface FilterSelectionApi {

    /**
     * Annotated AuthRequired. Registers a list of filter selections and returns one list of
     * register responses.
     */
    @AuthRequired
    @o_2("/api/search/V8/filterSelection")
    fun registerFilterSelections(@a filterSelections: List<FilterSelection>): b0<List<FilterSelectionRegisterResponse>>

}
