/*
 * Pairs a Smarty result with its position. map numbers from 0, so [a, b] gives (a,0), (b,1), and
 * null gives an empty list.
 */
package com.pelratra.android.smarty.list

import com.pelratra.android.smarty.model.SmartyResultBase

data class SmartyResultWithIndex(val smartyResult: SmartyResultBase, val index: Int) {
    companion object {
        @JvmStatic
        fun map(results: List<SmartyResultBase>?): List<SmartyResultWithIndex> =
            (results ?: emptyList()).mapIndexed { index, base -> SmartyResultWithIndex(base, index) }
    }
}
