/*
 * Meta-cookie add/edit dialog that keeps all behaviour of
 * CookieManagementDebugMetaAddEditDialogFragment and only swaps in the meta callback and add/edit
 * view-model classes. newInstance stores the optional cookie name, null included, under the
 * parent's ARG_COOKIE_NAME key.
 */
package com.pelratra.android.setting.cookies.v2.meta

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.debugmeta.CookieManagementDebugMetaAddEditDialogFragment

class CookieManagementMetaCookieAddEditDialogFragment : CookieManagementDebugMetaAddEditDialogFragment() {
    companion object {
        fun newInstance(cookieName: String? = null): DialogFragment {
            return CookieManagementMetaCookieAddEditDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(CookieManagementDebugMetaAddEditDialogFragment.ARG_COOKIE_NAME, cookieName)
                }
            }
        }
    }

    /**
     * These two overrides are the only members here that differ from the parent dialog.
     */
    override val callbackViewModelClass = CookieManagementMetaCallbackViewModel::class.java
    override val viewModelClass = CookieManagementMetaCookieAddEditViewModel::class.java
}
