package com.pelratra.android.core.livedata

import androidx.lifecycle.MediatorLiveData

/**
 * A distinct version of LiveData that will discard attempt to set values that are the same as the current live datas value.
 */
open class DistinctLiveData<T> : MediatorLiveData<T>() {

    override fun setValue(value: T) {
        // Compared with equals, null-safe. An equal value is neither stored nor dispatched to
        // observers.
        if (getValue() != value) {
            super.setValue(value)
        }
    }
}
