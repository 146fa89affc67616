package com.pelratra.android.core.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A thin wrapper for LiveData designed to trigger a view to perform an action, such as opening/closing.
 * This is similar to the LiveEvent in concept.
 * **IMPORTANT** - This relies on the observer of the trigger to reset the LiveData value to false after handling a Trigger.
 */
open class TriggerLiveData() : MutableLiveData<Boolean>() {
    /**
     * postValue allows calls from any thread. Several posts before the main thread runs are merged
     * into one dispatch.
     */
    fun update() = postValue(true)
}
