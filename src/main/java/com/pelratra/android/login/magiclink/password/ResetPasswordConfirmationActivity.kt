/*
 * Hosts the confirmation shown after a reset request. Its only input is a `ResetPasswordSource`,
 * stored as an extra by `createIntent` and read back through `source`.
 */
package com.pelratra.android.login.magiclink.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.swoodoo.R

class ResetPasswordConfirmationActivity : BaseActivity() {

    /**
     * Throws on the non-null cast if the activity was started without the source extra.
     */
    val source get() = intent.extras?.getSerializable(EXTRA_SOURCE) as ResetPasswordSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_password_confirmation_activity)
    }

    companion object {

        private const val EXTRA_SOURCE = "ResetPasswordConfirmationActivity.EXTRA_SOURCE"

        @JvmStatic
        fun createIntent(context: Context, source: ResetPasswordSource) =
            Intent(context, ResetPasswordConfirmationActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
            }
    }
}
