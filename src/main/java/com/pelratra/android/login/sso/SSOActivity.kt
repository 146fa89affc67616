/*
 * Hosts the SSO screen by reading its launch command and tracking info from intent extras and
 * handing both to an activity-scoped SSOViewModel through Koin parameters, which SSOFragment then
 * shares.
 */
package com.pelratra.android.login.sso

import android.os.Bundle
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SSOActivity : BaseActivity() {

    /**
     * Re-read from the extras on each access rather than cached, and null when the activity was
     * started without this extra.
     */
    private val openSSOCommand: OpenSSOCommand?
        get() = intent.extras?.getParcelable<OpenSSOCommand>(EXTRA_OPEN_SSO_COMMAND)
    private val vestigoActivityInfo: VestigoActivityInfo?
        get() = intent.extras?.getParcelable<VestigoActivityInfo>(
            EXTRA_VESTIGO_ACTIVITY_INFO
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sso_activity)
        // Creates the activity-scoped view model with the launch parameters so the fragment can share it
        getViewModel<SSOViewModel>(
            parameters = { parametersOf(openSSOCommand, vestigoActivityInfo) }
        )
    }

    companion object {
        /**
         * Extra keys that callers must use when launching.
         */
        const val EXTRA_OPEN_SSO_COMMAND = "SSOActivity.EXTRA_OPEN_SSO_COMMAND"
        const val EXTRA_VESTIGO_ACTIVITY_INFO = "SSOActivity.EXTRA_VESTIGO_ACTIVITY_INFO"
    }
}
