/*
 * Meta cookie list screen on top of the generic CookieManagementCookieListFragment, parameterised
 * with CookieManagementDebugMetaCookiesViewModel. It supplies the meta view-model classes, its own
 * action bar menu and a factory for the meta add/edit dialog.
 */
package com.pelratra.android.setting.cookies.v2.meta

import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.CookieManagementCookieListFragment
import com.pelratra.android.setting.cookies.v2.debugmeta.CookieManagementDebugMetaCookiesViewModel
import com.pelratra.android.swoodoo.R

class CookieManagementMetaCookiesFragment : CookieManagementCookieListFragment<CookieManagementDebugMetaCookiesViewModel>() {
    override val viewModelClass = CookieManagementMetaCookiesViewModel::class.java
    override val callbackViewModelClass = CookieManagementMetaCallbackViewModel::class.java
    override val menuResId = R.menu.actionbar_settings_cookie_management_debug_meta_cookies
    /**
     * A null cookieName is passed through unchanged to newInstance.
     */
    override fun createAddEditDialogFragment(cookieName: String?): DialogFragment {
        return CookieManagementMetaCookieAddEditDialogFragment.newInstance(cookieName)
    }
}
