/*
 * Makes LiveData's protected postValue and setValue public so holders can publish
 * DirectoryAirportState updates from outside.
 */
package com.pelratra.android.directory

import com.pelratra.android.directory.model.DirectoryAirportState

class MutableDirectoryLiveData : DirectoryLiveData() {

    public override fun postValue(data: DirectoryAirportState) {
        super.postValue(data)
    }

    public override fun setValue(data: DirectoryAirportState) {
        super.setValue(data)
    }

}
