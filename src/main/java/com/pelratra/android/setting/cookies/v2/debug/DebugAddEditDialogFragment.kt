/*
 * Configures the shared cookie edit dialog for debug cookies. newInstance stores the optional
 * cookie name, null included, in the arguments bundle, and the two overridden class properties
 * point the dialog at the debug list and callback view models.
 */
package com.pelratra.android.setting.cookies.v2.debug

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.management.CookieEditDialogFragment

@Suppress("unused")
class DebugAddEditDialogFragment : CookieEditDialogFragment() {

    companion object {
        fun newInstance(cookieName: String? = null): DialogFragment = DebugAddEditDialogFragment().apply {
            arguments = Bundle().apply {
                putString("CookieManagementDebugMetaAddEditDialogFragment.ARG_COOKIE_NAME", cookieName)
            }
        }
    }

    override val viewModelClass = DebugCookieListViewModel::class.java
    override val callbackViewModelClass = DebugCookieCallbackViewModel::class.java
}
