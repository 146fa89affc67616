package com.pelratra.android.core.login

import androidx.lifecycle.LiveData

/**
 * The current [LoginState], read-only for observers.
 */
abstract class AuthStateLiveData : LiveData<LoginState>()
