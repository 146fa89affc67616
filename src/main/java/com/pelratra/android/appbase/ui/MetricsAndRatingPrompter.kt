package com.pelratra.android.appbase.ui

import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.feedback.FeedbackScreenType
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Every operation returns an RxJava Disposable. The caller owns it and disposes it to cancel work
 * still running, for example when the activity goes away.
 */
interface MetricsAndRatingPrompter : UiComponent {

    /**
     * Adds activity access to the metrics history.
     *
     * @param activityName the name of the activity being filed to rating history
     * @param feedbackActivityCategory the [FeedbackScreenType]
     * @return Disposable of the operation
     */
    fun addActivityAccessToMetrics(
        activityName: String,
        feedbackActivityCategory: FeedbackScreenType
    ): Disposable

    /**
     * Clears the current metrics.
     */
    fun clearActivityAccessMetrics(): Disposable

    /**
     * Must be called from an activity in order to prompt the rating dialog. The dialog is
     * only prompted once it is ready to be shown.
     *
     * @param dialogActivity the activity requesting the rating assessment
     * @return Disposable of the operation
     */
    fun promptRatingDialogIfReady(dialogActivity: NavigationDrawerActivity): Disposable
}
