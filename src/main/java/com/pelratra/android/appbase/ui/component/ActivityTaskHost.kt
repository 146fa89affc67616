package com.pelratra.android.appbase.ui.component

import io.reactivex.rxjava3.disposables.Disposable

/**
 * A screen that runs background tasks and disposes their subscriptions when it goes away.
 */
interface ActivityTaskHost {

    fun addSubscription(disposable: Disposable)
}
