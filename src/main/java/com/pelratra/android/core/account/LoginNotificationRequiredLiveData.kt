package com.pelratra.android.core.account

import androidx.lifecycle.LiveData

/**
 * Whether the user has to be told that they were signed out, read-only for observers.
 */
abstract class LoginNotificationRequiredLiveData : LiveData<Boolean>()
