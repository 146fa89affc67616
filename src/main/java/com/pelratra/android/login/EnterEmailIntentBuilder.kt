package com.pelratra.android.login

import android.content.Context
import android.content.Intent
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.magiclink.email.EnterEmailActivity

/**
 * Builds the intent of the enter-email screen, for screens outside the login flow that ask the
 * user for an email address.
 */
class EnterEmailIntentBuilder {

    fun buildIntent(context: Context, email: String?, resendRequestId: String?, vestigoActivityInfo: VestigoActivityInfo): Intent {
        return EnterEmailActivity.createIntent(context, email, resendRequestId, vestigoActivityInfo)
    }
}
