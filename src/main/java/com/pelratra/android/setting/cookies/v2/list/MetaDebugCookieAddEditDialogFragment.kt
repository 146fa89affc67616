/*
 * Dialog fragment for adding or editing a cookie. It hands the inherited dialog the classes of its
 * view model and callback view model, and it builds itself with an optional cookie name stored in
 * its arguments.
 */
package com.pelratra.android.setting.cookies.v2.list

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.management.CookieEditDialogFragment

class MetaDebugCookieAddEditDialogFragment : CookieEditDialogFragment() {

    companion object {
        /**
         * Leaving out the name stores null under the argument key.
         */
        fun newInstance(cookieName: String? = null): DialogFragment {
            return MetaDebugCookieAddEditDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("CookieManagementDebugMetaAddEditDialogFragment.ARG_COOKIE_NAME", cookieName)
                }
            }
        }
    }

    override val viewModelClass: Class<MetaDebugCookieListViewModel> =
        MetaDebugCookieListViewModel::class.java

    override val callbackViewModelClass: Class<MetaDebugCookieCallbackViewModel> =
        MetaDebugCookieCallbackViewModel::class.java
}
