/*
 * Wraps ExploreViewModel.downloadNewResults as a no-argument function; invoke casts the receiver,
 * so a receiver of any other type throws ClassCastException.
 */
package com.pelratra.android.explore

import com.pelratra.android.explore.viewmodels.ExploreViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ExploreMapFragmentDownloadResults(receiver: Any?) : FunctionReferenceImpl(0, receiver, ExploreViewModel::class.java, "downloadNewResults", "downloadNewResults()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as ExploreViewModel).downloadNewResults()
    }
}
