package com.pelratra.android.core.account

/**
 * Set when a logout has to be shown to the user, and cleared once it was shown.
 */
class LogoutNotificationLiveData : LoginNotificationRequiredLiveData() {

    public override fun postValue(value: Boolean?) {
        super.postValue(value)
    }

    public override fun setValue(value: Boolean?) {
        super.setValue(value)
    }
}
