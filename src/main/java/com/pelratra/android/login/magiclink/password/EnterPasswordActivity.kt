/*
 * Hosts the password step of login for an email that arrives through the launching intent. Its
 * getters read `email` and `vestigoActivityInfo` from the extras, which are written by
 * `createIntent`. It creates a smart-lock delegate in `onCreate` and forwards `onStart`/`onStop`
 * to it; the hosted fragment uses it to store credentials. Back and the toolbar's home button both
 * reopen the email screen with the current email before this screen closes.
 */
package com.pelratra.android.login.magiclink.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.LoginSignupSmartlockDelegate
import com.pelratra.android.login.magiclink.email.EnterEmailActivity
import com.pelratra.android.swoodoo.R

class EnterPasswordActivity : BaseActivity() {

    lateinit var smartLockDelegate: LoginSignupSmartlockDelegate

    /**
     * Throws if the extras or the email entry are missing.
     */
    val email: String
        get() = intent.extras!!.getString(EXTRA_EMAIL)!!

    val vestigoActivityInfo: VestigoActivityInfo
        get() = requireNotNull(intent.extras?.getParcelable(EXTRA_VESTIGO_ACTIVITY_INFO)!!)

    /**
     * Reopens the email screen prefilled with this email and a null third argument.
     */
    private fun openEditPasswordScreen() {
        hideKeyboard()
        startActivity(EnterEmailActivity.createIntent(this, email, null, vestigoActivityInfo))
    }

    override fun onBackPressed() {
        openEditPasswordScreen()
        // The default back handling then closes this screen, so the email screen stays in front.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_password_activity)

        // Must be set here, before `onStart` forwards to it and before the fragment asks it to
        // store credentials.
        smartLockDelegate = LoginSignupSmartlockDelegate(this)
    }

    /**
     * Home mirrors back: reopen the email screen, finish, and return true to consume the event.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            openEditPasswordScreen()
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        smartLockDelegate.onStart()
    }

    override fun onStop() {
        super.onStop()
        smartLockDelegate.onStop()
    }

    companion object {

        private const val EXTRA_EMAIL = "EnterPasswordActivity.EXTRA_EMAIL"
        private const val EXTRA_VESTIGO_ACTIVITY_INFO = "EnterPasswordActivity.EXTRA_VESTIGO_ACTIVITY_INFO"

        @JvmStatic
        fun createIntent(context: Context, email: String?, vestigoActivityInfo: VestigoActivityInfo): Intent {
            return Intent(context, EnterPasswordActivity::class.java).apply {
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_VESTIGO_ACTIVITY_INFO, vestigoActivityInfo)
            }
        }
    }
}
