/*
 * A HotelsConfig that ignores setValue calls equal to the current value and makes postValue
 * public, passing it through unchanged.
 */
package com.pelratra.android.core.login

class DistinctStringLiveData : HotelsConfig() {
    public override fun postValue(value: String?) {
        super.postValue(value)
    }

    override fun setValue(value: String?) {
        if (value != this.value) {
            super.setValue(value)
        }
    }
}
