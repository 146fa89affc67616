/*
 * Debug cookie add/edit dialog: supplies the view model classes the base dialog resolves, and
 * builds instances that carry the edited cookie's name.
 */
package com.pelratra.android.setting.cookies.v2.debug

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.debugmeta.CookieManagementDebugMetaAddEditDialogFragment

/**
 * Extension of the add edit fragment specifying the concrete type for cookies and the view models used.
 */
internal class CookieManagementDebugCookieAddEditDialogFragment : CookieManagementDebugMetaAddEditDialogFragment() {

    companion object {
        /**
         * A null cookieName still goes into the Bundle, so the base onCreate passes null to setup
         * and the dialog adds a new cookie.
         */
        fun newInstance(cookieName: String? = null): DialogFragment {
            return CookieManagementDebugCookieAddEditDialogFragment().also {
                it.arguments = Bundle().also {
                    it.putString(CookieManagementDebugMetaAddEditDialogFragment.ARG_COOKIE_NAME, cookieName)
                }
            }
        }
    }

    /**
     * Same activity-scoped class as CookieManagementDebugCookiesFragment, so saves posted here
     * reach that list.
     */
    override val callbackViewModelClass = DebugCookieCallbackViewModel::class.java

    override val viewModelClass = DebugCookieAddEditViewModel::class.java

}
