package com.pelratra.android.pricealerts

import com.pelratra.android.pricealerts.model.PriceAlert

/**
 * Mutable [PriceAlertsLiveData] holding a list of [PriceAlert].
 */
class MutablePriceAlertsLiveData : PriceAlertsLiveData() {

    /** @see [LiveData.postValue] **/
    public override fun postValue(value: List<PriceAlert>) {
        // Callable from any thread. If several lists are posted before dispatch, only the latest
        // is delivered.
        super.postValue(value)
    }

    /** @see [LiveData.setValue] **/
    public override fun setValue(value: List<PriceAlert>) {
        // Main thread only; active observers are notified right away.
        super.setValue(value)
    }
}
