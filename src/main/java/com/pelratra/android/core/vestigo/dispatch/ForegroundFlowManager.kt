/*
 * Runs every registered MessageDispatcher when the app comes to the foreground, then again on an
 * interval in minutes taken from resources while it stays there, and once more when it leaves.
 * Both the visibility observer and setup call setupFlow, which starts or stops the interval
 * subscription.
 */
package com.pelratra.android.core.vestigo.dispatch

import android.content.Context
import app.rx.SchedulersProvider
import com.pelratra.android.core.appstate.AppVisibility
import com.pelratra.android.core.appstate.AppVisibilityLiveData
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.batch.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Manages our periodic flushing of events while the app is in the foreground.
 */
class ForegroundFlowManager(
    private val context: Context,
    private val appForegroundStateLiveData: AppVisibilityLiveData,
    private val schedulersProvider: SchedulersProvider
) : DispatchManager {

    private val controllers: MutableList<MessageDispatcher> = mutableListOf()

    private var executionDisposable: Disposable? = null

    /**
     * Acts only when visibility and subscription disagree: foreground with no subscription starts
     * it, and a subscription while not foreground stops it. A null visibility counts as not
     * foreground.
     */
    private fun setupFlow() = appForegroundStateLiveData.value.let { currentState ->
        when {
            (currentState == AppVisibility.FOREGROUND) != (executionDisposable != null) -> {
                if (executionDisposable != null) disableFlow() else enableFlow()
            }
            else -> Unit
        }
    }

    private fun disableFlow() {
        // A final dispatch runs before the timer is dropped, so work gathered since the last tick
        // is still handled when the app leaves the foreground.
        callControllers()
        executionDisposable?.dispose()
        executionDisposable = null
    }

    private fun enableFlow() {
        executionDisposable?.dispose()
        executionDisposable = null
        // With no controllers nothing is scheduled; a later setup call re-checks visibility and
        // enables the flow then.
        if (controllers.isEmpty()) return
        callControllers()
        executionDisposable = Observable.interval(
            context.resources.getInteger(R.integer.vestigo_batch_track_interval_minutes).toLong(),
            TimeUnit.MINUTES,
            schedulersProvider.newThread()
        ).doOnNext {
            callControllers()
        }.subscribe(
            NoOpLongConsumer,
            RxUtils.rx3LogExceptions()
        )
    }

    override fun callControllers() {
        synchronized(controllers) {
            controllers.forEach {
                // Each dispatcher is subscribed on its own scheduler and not awaited, so the lock
                // is held only while subscriptions start; errors are only logged.
                it.dispatchMessages().subscribeOn(it.scheduler).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
            }
        }
    }

    override fun setup(controllers: List<MessageDispatcher>) {
        synchronized(this.controllers) {
            this.controllers.clear()
            this.controllers.addAll(controllers)
        }
        setupFlow()
    }

    init {
        appForegroundStateLiveData.observeForever {
            setupFlow()
        }
    }

    private object NoOpLongConsumer : Consumer<Long> {
        override fun accept(t: Long) = Unit
    }
}
