/*
 * Hosts the password-reset screen. Its content reads the email, source and tracking info from this
 * activity's getters, which return the extras written by `createIntent`.
 */
package com.pelratra.android.login.magiclink.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.swoodoo.R

class ResetPasswordActivity : BaseActivity() {

    val email get() = intent.extras?.getString(EXTRA_EMAIL)
    /**
     * The cast to a non-null type throws if the source extra is absent.
     */
    val source get() = intent.extras?.getSerializable(EXTRA_SOURCE) as ResetPasswordSource

    /**
     * Nullable here, unlike the password screen, so a missing value comes back as null.
     */
    val vestigoActivityInfo: VestigoActivityInfo?
        get() = intent.extras?.getParcelable(EXTRA_VESTIGO_ACTIVITY_INFO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_password_activity)
    }

    companion object {

        private const val EXTRA_EMAIL = "ResetPasswordActivity.EXTRA_EMAIL"
        private const val EXTRA_SOURCE = "ResetPasswordActivity.EXTRA_SOURCE"
        private const val EXTRA_VESTIGO_ACTIVITY_INFO = "ResetPasswordActivity.EXTRA_VESTIGO_ACTIVITY_INFO"

        @JvmStatic
        fun createIntent(
            context: Context,
            email: String?,
            source: ResetPasswordSource,
            vestigoActivityInfo: VestigoActivityInfo
        ) = Intent(context, ResetPasswordActivity::class.java).apply {
            // `email` may be null, and `email` then reads back null.
            putExtra(EXTRA_EMAIL, email)
            putExtra(EXTRA_SOURCE, source)
            putExtra(EXTRA_VESTIGO_ACTIVITY_INFO, vestigoActivityInfo)
        }
    }
}
