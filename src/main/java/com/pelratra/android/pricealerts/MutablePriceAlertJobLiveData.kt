/*
 * Widens LiveData's protected postValue and setValue to public, so the owner can publish update
 * states while observers typed as the base class can only read them.
 */
package com.pelratra.android.pricealerts

import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState

/**
 * Mutable [PriceAlertJobLiveData] holding a [WatchlistPriceUpdateState].
 */
class MutablePriceAlertJobLiveData : PriceAlertJobLiveData() {

    /** @see [LiveData.postValue] **/
    public override fun postValue(value: WatchlistPriceUpdateState) {
        super.postValue(value)
    }

    /** @see [LiveData.setValue] **/
    public override fun setValue(value: WatchlistPriceUpdateState) {
        super.setValue(value)
    }
}
