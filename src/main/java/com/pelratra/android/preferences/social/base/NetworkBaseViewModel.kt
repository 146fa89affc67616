/*
 * Base view model for the social preference screens: it holds a repository that must be assigned
 * before first read, and a shared CompositeDisposable that is cleared when the view model is
 * cleared.
 */
package com.pelratra.android.preferences.social.base

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import com.pelratra.android.appbase.ObservableViewModel

open class NetworkBaseViewModel<T : SocialPreferences> constructor(app: Application) : ObservableViewModel(app), LifecycleObserver {

    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    lateinit var repository: T

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}
