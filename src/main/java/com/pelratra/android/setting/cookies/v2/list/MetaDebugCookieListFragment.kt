/*
 * Screen that lists cookies through the shared base fragment. This subclass supplies the base with
 * its view model and callback view model classes, its action bar menu and a factory for the
 * add/edit dialog.
 */
package com.pelratra.android.setting.cookies.v2.list

import androidx.annotation.MenuRes
import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.BaseCookieManagementFragment
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookie
import com.pelratra.android.swoodoo.R

class MetaDebugCookieListFragment : BaseCookieManagementFragment<MetaDebugCookie>() {

    override val viewModelClass: Class<CookieListViewModel> =
        CookieListViewModel::class.java

    override val callbackViewModelClass: Class<MetaDebugCookieCallbackViewModel> =
        MetaDebugCookieCallbackViewModel::class.java

    @MenuRes
    override val menuResId: Int =
        R.menu.actionbar_settings_cookie_management_debug_meta_cookies

    /**
     * The name is passed through unchanged, including null.
     */
    override fun createAddEditDialogFragment(cookieName: String?): DialogFragment {
        return MetaDebugCookieAddEditDialogFragment.newInstance(cookieName)
    }

}
