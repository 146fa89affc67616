/*
 * Hosts the email-entry step. Its layout holds the fragment, which reads its inputs through this
 * activity's getters. createIntent builds the launch intent. Email and resend request id may be
 * null, but the vestigo info must be present, because its getter asserts it is non-null. Pressing
 * the toolbar home button hides the keyboard and finishes the activity.
 */
package com.pelratra.android.login.magiclink.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.swoodoo.R

class EnterEmailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_EMAIL = "EnterEmailActivity.EXTRA_EMAIL"
        private const val EXTRA_RESEND_REQUEST_ID = "EnterEmailActivity.EXTRA_RESEND_REQUEST_ID"
        private const val EXTRA_VESTIGO_ACTIVITY_INFO = "EnterEmailActivity.EXTRA_VESTIGO_ACTIVITY_INFO"

        @JvmStatic
        fun createIntent(context: Context, email: String?, resendRequestId: String?, vestigoActivityInfo: VestigoActivityInfo) : Intent {
            return Intent(context, EnterEmailActivity::class.java).apply {
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_RESEND_REQUEST_ID, resendRequestId)
                putExtra(EXTRA_VESTIGO_ACTIVITY_INFO, vestigoActivityInfo)
            }
        }
    }

    /**
     * These getters re-read the intent extras on every access, so they reflect whatever intent the
     * activity currently holds.
     */
    val email: String?
        get() = intent.extras?.getString(EXTRA_EMAIL)
    val resendRequestId: String?
        get() = intent.extras?.getString(EXTRA_RESEND_REQUEST_ID)
    /**
     * A missing or wrongly typed extra throws a NullPointerException here at access time, not at
     * launch.
     */
    val vestigoActivityInfo: VestigoActivityInfo
        get() = intent.extras?.getParcelable<VestigoActivityInfo>(EXTRA_VESTIGO_ACTIVITY_INFO)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_email_activity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            hideKeyboard()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
