package com.pelratra.android.core.login

import androidx.lifecycle.LiveData

/**
 * The session id of the session renewed after a login, read-only for observers.
 */
abstract class HotelsConfig : LiveData<String>()
