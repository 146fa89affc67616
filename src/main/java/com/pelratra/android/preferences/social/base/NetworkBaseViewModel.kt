package com.pelratra.android.preferences.social.base

import android.app.Application
import androidx.lifecycle.j_2
import com.pelratra.android.appbase.ObservableViewModel

open class NetworkBaseViewModel<T : SocialPreferences> constructor(app: Application) : ObservableViewModel(app), j_2 {

    val disposables = j.b.m.c.a()

    /**
     * Must be assigned before first use; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: T

    override fun onCleared() {
        disposables.e()
        super.onCleared()
    }

}
