/*
 * Makes LiveData's protected setters public so that producers can publish CarFilterData2 snapshots
 * while readers keep the read-only type.
 */
package com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters

class MutableCarFilterLiveData : CarFilterLiveData() {

    /**
     * postValue can be called from any thread; the value is set later on the main thread.
     */
    public override fun postValue(value: CarFilterData2?) {
        super.postValue(value)
    }

    /**
     * setValue must be called on the main thread and notifies observers right away.
     */
    public override fun setValue(value: CarFilterData2?) {
        super.setValue(value)
    }

}
