/*
 * Fragment base that injects the app config and the event dispatch manager through Koin. On first
 * creation it shows an invalid-search dialog if the launching intent carries a validation error
 * message. Subclasses send queued tracking events by calling flushVestigoBatch.
 */
package com.pelratra.android.frontdoor.commands

import android.os.Bundle
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.vestigo.dispatch.DispatchManager
import com.pelratra.android.streamingsearch.params.InvalidSearchDialog
import org.koin.android.ext.android.inject

abstract class FrontDoorBaseFragment : BaseFragment() {

    val appConfig: AppConfig by inject()
    val vestigoEventDispatchScheduler: DispatchManager by inject()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs only on a fresh start, so a restored fragment does not show the dialog a
        // second time.
        if (savedInstanceState == null) {
            val intent = requireActivity().intent
            val errorMessage = intent.getStringExtra("FrontDoorActivityHelper.EXTRA_VALIDATION_ERROR_MESSAGE")
            errorMessage?.let { InvalidSearchDialog.showWith(fragmentManager, it) }
        }
    }

    protected fun flushVestigoBatch() {
        vestigoEventDispatchScheduler.callControllers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
