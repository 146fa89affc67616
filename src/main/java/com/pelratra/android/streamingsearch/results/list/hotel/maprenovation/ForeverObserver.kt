/*
 * Registers itself forever on the LiveData when constructed and forwards each change until
 * remove() detaches it.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ForeverObserver<T>(
    private val liveData: LiveData<T>,
    private val realObserver: Observer<T>
) : Observer<T> {

    init {
        liveData.observeForever(this)
    }

    override fun onChanged(t: T) {
        realObserver.onChanged(t)
    }

    fun remove() {
        liveData.removeObserver(this)
    }
}
