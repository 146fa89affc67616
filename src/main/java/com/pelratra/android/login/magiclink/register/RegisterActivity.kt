/*
 * Hosts the registration screen and carries its inputs: createIntent puts the email and tracking
 * info into the intent, and RegisterFragment reads them back through the email and
 * vestigoActivityInfo getters.
 */
package com.pelratra.android.login.magiclink.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.swoodoo.R

class RegisterActivity : NavigationDrawerActivity() {

    /**
     * Re-read from the intent on every access; throws a NullPointerException if the activity was
     * started without the extras that createIntent adds.
     */
    val email get() = intent.extras!!.getString(EXTRA_EMAIL)!!

    val vestigoActivityInfo get() = intent.extras?.getParcelable<VestigoActivityInfo>(EXTRA_VESTIGO_ACTIVITY_INFO)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.register_activity)
    }

    companion object {
        private const val EXTRA_EMAIL = "RegisterActivity.EXTRA_EMAIL"
        private const val EXTRA_VESTIGO_ACTIVITY_INFO = "RegisterActivity.EXTRA_VESTIGO_ACTIVITY_INFO"

        /**
         * The extra keys are private, so this is the only shown way to supply the values the
         * getters require.
         */
        fun createIntent(context: Context, email: String, vestigoActivityInfo: VestigoActivityInfo): Intent {
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_VESTIGO_ACTIVITY_INFO, vestigoActivityInfo)
            return intent
        }
    }
}
