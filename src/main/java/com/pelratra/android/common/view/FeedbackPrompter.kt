/*
 * Drives the feedback prompt flow through a FeedbackPromptManager built from the application
 * context: screen visits are recorded or cleared on the computation scheduler, and the rating
 * check waits five seconds, then, if allowed, restarts the manager and shows the experience dialog
 * on the main thread. Each method subscribes at once, ignores success, logs errors and returns the
 * Disposable, so callers own cancelling it.
 */
package com.pelratra.android.common.view

import android.content.Context
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ui.MetricsAndRatingPrompter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.feedback.FeedbackPromptManager
import com.pelratra.android.feedback.FeedbackScreenType
import com.pelratra.android.feedback.UserExperiencePromptDialog
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/**
 * App implementation for prompting the user with the feedback dialog and the due metric from the
 * [MetricsAndRatingPrompter]
 *
 * @see FeedbackPromptManager
 */
class FeedbackPrompter(applicationContext: Context, private val schedulersProvider: SchedulersProvider) : MetricsAndRatingPrompter {

    private val feedbackDialogManager: FeedbackPromptManager = FeedbackPromptManager(applicationContext)

    override fun addActivityAccessToMetrics(
            activityName: String,
            feedbackActivityCategory: FeedbackScreenType): Disposable {
        // Recording has no main-thread step because nothing touches the UI after it completes.
        return feedbackDialogManager.recordActivityAccess(activityName, feedbackActivityCategory)
                .subscribeOn(schedulersProvider.computation())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    override fun clearActivityAccessMetrics(): Disposable {
        return feedbackDialogManager.clearVisitedScreensList()
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    override fun promptRatingDialogIfReady(activity: NavigationDrawerActivity): Disposable {
        // The check's result is held for FEEDBACK_DIALOG_DELAY_IN_SECONDS, 5 seconds, before
        // deciding; delay runs on the computation scheduler by default.
        return feedbackDialogManager.shouldAllowFeedbackPrompt(activity)
                .delay(FEEDBACK_DIALOG_DELAY_IN_SECONDS.toLong(), TimeUnit.SECONDS)
                .subscribeOn(schedulersProvider.computation())
                .flatMapCompletable(Function<Boolean, CompletableSource> { shouldAllow ->
                    val complete = Completable.complete()
                    if (shouldAllow) {
                        // The dialog is shown only after restart completes, and observeOn moves
                        // that step to the main thread since it touches the activity's UI.
                        feedbackDialogManager.restart().observeOn(schedulersProvider.main()).andThen(Completable.fromRunnable {
                            UserExperiencePromptDialog.showWithPendingAction(activity)
                        })
                    } else {
                        // When not allowed, the chain completes without any UI work.
                        complete
                    }
                })
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    companion object {

        private const val FEEDBACK_DIALOG_DELAY_IN_SECONDS = 5
    }

}
