package com.pelratra.android.core.account

import com.pelratra.android.core.livedata.SingleLiveEvent

/**
 * Overrides call and postValue so observers are re-notified with the current value.
 */
class AccountPreferencesLiveEvent : SingleLiveEvent<Unit>() {

    override fun call() {
        postValue(null)
    }

    override fun postValue(value: Unit?) {
        pending.set(true)
        // re-posts the currently held value so observers get notified again
        super.postValue(this.value)
    }
}
