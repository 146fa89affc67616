/*
 * Reports an experiment treatment through a fresh experiments service from ServiceFactory,
 * subscribed on the io scheduler as fire and forget.
 */
package com.pelratra.android.experiments

import app.rx.SchedulersProvider
import com.pelratra.android.core.experiments.ExperimentsService
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.RxUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class XpTreatmentReporterImpl : XpTreatmentReporter, KoinComponent {

    private val schedulersProvider: SchedulersProvider by inject()

    override fun reportXpTreatment(xpName: String) {
        // The Disposable from subscribe is not kept, so the call cannot be cancelled. Errors go to
        // the RxUtils error handler, not to the caller.
        ServiceFactory.newService(ExperimentsService::class.java)
            .reportXpTreatment(xpName)
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }
}
