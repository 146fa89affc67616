package com.pelratra.android.pricealerts

import com.pelratra.android.core.jobs.stateful.StateDataHolder

/**
 * Both members are redeclared unchanged, so the state stays untyped as Any?.
 */
interface PriceAlertJobStateHolder : StateDataHolder {
    override fun getCurrentStateData(): Any?
    override fun newStateData(data: Any?)
}
