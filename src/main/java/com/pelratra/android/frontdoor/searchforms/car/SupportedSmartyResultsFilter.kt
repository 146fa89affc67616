/*
 * Keeps only the results that the car form's SMARTY_KIND supports, in their original order,
 * copying them into a new mutable list and leaving the input list unchanged.
 */
package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.smarty.model.SmartyResultBase
import io.reactivex.rxjava3.functions.Function

internal object SupportedSmartyResultsFilter : Function<List<SmartyResultBase>, List<SmartyResultBase>> {
    override fun apply(results: List<SmartyResultBase>): List<SmartyResultBase> {
        return results.filterTo(mutableListOf()) { CarSearchFormViewModel.SMARTY_KIND.supportsSmartyResult(it) }
    }
}
