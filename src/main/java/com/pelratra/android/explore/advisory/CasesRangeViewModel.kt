/*
 * Turns a list of case ranges into legend rows and exposes a one-shot close event for the hosting
 * sheet. The rows are built once at construction.
 */
package com.pelratra.android.explore.advisory

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.explore.net.CasesRange
import com.pelratra.android.swoodoo.R
import java.text.NumberFormat

class CasesRangeViewModel(app: Application, casesRange: List<CasesRange>) : BaseViewModel(app) {

    val closeDialogCommand = SingleLiveEvent<Unit>()

    val listItems: List<CasesRangeLegendItem>

    private val step: Float
    private val numberFormat: NumberFormat

    init {
        val size = casesRange.size
        step = 1f / size
        numberFormat = NumberFormat.getInstance()
        // The rows come in reverse input order, each with a smaller scale. With 4 ranges the step
        // is 0.25, so the scales are 1, 0.75, 0.5 and 0.25. An empty list gives an infinite step
        // but no rows.
        listItems = casesRange.reversed().mapIndexed { index, it ->
            CasesRangeLegendItem(
                    scale = 1 - step * index,
                    label = getString(R.string.EXPLORE_COVID_19_CASES_RANGE,
                            numberFormat.format(it.min),
                            numberFormat.format(it.max)))
        }
    }

    fun onCancelClick() {
        closeDialogCommand.call()
    }
}
