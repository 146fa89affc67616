/*
 * Makes postValue and setValue public so any holder of this object can publish
 * DirectoryAirlineState updates.
 */
package com.pelratra.android.directory

import com.pelratra.android.directory.model.DirectoryAirlineState

class MutableDirectoryItemLiveData : AirlinesStateLiveData() {

    public override fun postValue(data: DirectoryAirlineState) {
        super.postValue(data)
    }

    public override fun setValue(data: DirectoryAirlineState) {
        super.setValue(data)
    }

}
