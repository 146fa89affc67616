/*
 * Hosts the magic-link confirmation screen and carries its inputs in the launching Intent. Callers
 * build that Intent with createIntent, and the read-only properties then read the same extras back
 * by their keys. Each getter reads the extras again on every access instead of caching them.
 */
package com.pelratra.android.login.magiclink.confirmation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.swoodoo.R

class MagicLinkConfirmationActivity : NavigationDrawerActivity() {

    companion object {
        private const val EXTRA_EMAIL = "MagicLinkConfirmationActivity.EXTRA_EMAIL"
        private const val EXTRA_REQUEST_ID = "MagicLinkConfirmationActivity.EXTRA_REQUEST_ID"
        private const val EXTRA_NEW_USER = "MagicLinkConfirmationActivity.EXTRA_NEW_USER"
        private const val EXTRA_SHOW_LOADING = "MagicLinkConfirmationActivity.EXTRA_SHOW_LOADING"
        private const val EXTRA_VESTIGO_ACTIVITY_INFO = "MagicLinkConfirmationActivity.EXTRA_VESTIGO_ACTIVITY_INFO"

        /**
         * showLoading defaults to false. A null email or requestId is stored as given, but the
         * matching getter then throws.
         */
        fun createIntent(context: Context,
                         email: String?,
                         requestId: String?,
                         newUser: Boolean,
                         showLoading: Boolean = false,
                         vestigoActivityInfo: VestigoActivityInfo): Intent {
            return Intent(context, MagicLinkConfirmationActivity::class.java).apply {
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_REQUEST_ID, requestId)
                putExtra(EXTRA_NEW_USER, newUser)
                putExtra(EXTRA_SHOW_LOADING, showLoading)
                putExtra(EXTRA_VESTIGO_ACTIVITY_INFO, vestigoActivityInfo)
            }
        }
    }

    /**
     * Throws NullPointerException if the Intent has no extras, or if the email extra is missing or
     * null; requestId behaves the same way.
     */
    val email: String
        get() = intent.extras!!.getString(EXTRA_EMAIL)!!

    val requestId: String
        get() = intent.extras!!.getString(EXTRA_REQUEST_ID)!!

    /**
     * getBoolean returns false for a missing key, so this getter and showLoading throw only when
     * the Intent has no extras at all.
     */
    val newUser: Boolean
        get() = intent.extras!!.getBoolean(EXTRA_NEW_USER)

    val showLoading: Boolean
        get() = intent.extras!!.getBoolean(EXTRA_SHOW_LOADING)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.magic_link_confirmation_activity)
    }

    /**
     * Reads the Parcelable stored by createIntent. The safe call still ends in !!, so missing
     * extras or a missing value both throw.
     */
    val vestigoActivityInfo: VestigoActivityInfo
        get() = intent.extras?.getParcelable(EXTRA_VESTIGO_ACTIVITY_INFO)!!
}
