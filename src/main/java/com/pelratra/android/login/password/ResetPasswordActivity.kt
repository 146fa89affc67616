/*
 * Hosts the reset-password screen by inflating a layout and carrying its inputs as intent extras.
 * Callers build the launch intent with createIntent, and the fragment in the layout reads the
 * email, flow source and VestigoActivityInfo back through the getters, which read the starting
 * intent on each call.
 */
package com.pelratra.android.login.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

class ResetPasswordActivity : BaseActivity() {

    companion object {
        private const val EXTRA_EMAIL = "ResetPasswordActivity.EXTRA_EMAIL"
        private const val EXTRA_SOURCE = "ResetPasswordActivity.EXTRA_SOURCE"
        private const val EXTRA_VESTIGO_ACTIVITY_INFO = "ResetPasswordActivity.EXTRA_VESTIGO_ACTIVITY_INFO"

        /**
         * JvmStatic lets Java callers call this as a static method on the class; a null email or
         * VestigoActivityInfo is stored as a null extra.
         */
        @JvmStatic
        fun createIntent(context: Context, email: String?, source: ResetPasswordFlowSource, vestigoActivityInfo: VestigoActivityInfo?) =
            Intent(context, ResetPasswordActivity::class.java).apply {
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_SOURCE, source)
                putExtra(EXTRA_VESTIGO_ACTIVITY_INFO, vestigoActivityInfo)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_password_activity)
    }

    fun getEmail(): String? = intent.extras?.getString(EXTRA_EMAIL)

    /**
     * The cast has no null fallback, so this works only for intents built by createIntent, whose
     * source parameter is non-null.
     */
    fun getSource(): ResetPasswordFlowSource = intent.extras?.getSerializable(EXTRA_SOURCE) as ResetPasswordFlowSource

    fun getVestigoActivityInfo(): VestigoActivityInfo? = intent.extras?.getParcelable(EXTRA_VESTIGO_ACTIVITY_INFO)
}
