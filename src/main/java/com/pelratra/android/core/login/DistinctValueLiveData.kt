/*
 * An AuthStateLiveData that drops setValue calls whose LoginState equals the current one, and
 * exposes postValue publicly without filtering.
 */
package com.pelratra.android.core.login

class DistinctValueLiveData : AuthStateLiveData() {
    public override fun postValue(value: LoginState?) {
        super.postValue(value)
    }

    override fun setValue(value: LoginState?) {
        if (value != this.value) {
            super.setValue(value)
        }
    }
}
