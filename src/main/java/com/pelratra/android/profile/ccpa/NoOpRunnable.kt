/*
 * An empty RxJava Action used as a completion callback that has no work to do.
 */
package com.pelratra.android.profile.ccpa

import io.reactivex.rxjava3.functions.Action

object NoOpRunnable : Action {
    override fun run() {
            // Do nothing
        }
}
