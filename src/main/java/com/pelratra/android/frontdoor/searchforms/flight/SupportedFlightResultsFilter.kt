/*
 * Keeps only the results that the SmartyKind given at construction supports, in their original
 * order, copying them into a new mutable list.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.model.SmartyResultBase
import io.reactivex.rxjava3.functions.Function

internal class SupportedFlightResultsFilter(private val smartyKind: SmartyKind) : Function<List<SmartyResultBase>, List<SmartyResultBase>> {
    override fun apply(results: List<SmartyResultBase>): List<SmartyResultBase> {
        return results.filterTo(mutableListOf()) { smartyKind.supportsSmartyResult(it) }
    }

}
