/*
 * Hosts the confirmation screen opened after a reset email is sent, inflating its layout and
 * carrying the flow source as the one extra that createIntent sets.
 */
package com.pelratra.android.login.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity

class ResetPasswordConfirmationActivity : BaseActivity() {

    companion object {
        private const val EXTRA_SOURCE = "ResetPasswordConfirmationActivity.EXTRA_SOURCE"

        @JvmStatic
        fun createIntent(context: Context, source: ResetPasswordFlowSource) =
            Intent(context, ResetPasswordConfirmationActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_password_confirmation_activity)
    }

    /**
     * Read by the confirmation fragment to build its view model; if the extra is missing, the
     * non-null cast throws.
     */
    fun getSource(): ResetPasswordFlowSource = intent.extras?.getSerializable(EXTRA_SOURCE) as ResetPasswordFlowSource
}
