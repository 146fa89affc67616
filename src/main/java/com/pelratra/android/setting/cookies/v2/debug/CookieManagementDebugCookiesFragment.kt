package com.pelratra.android.setting.cookies.v2.debug

import com.pelratra.android.setting.cookies.v2.CookieManagementCookieListFragment
import com.pelratra.android.setting.cookies.v2.debugmeta.CookieManagementDebugMetaCookiesViewModel
import com.pelratra.android.swoodoo.R

/**
 * Extension of the cookie list fragment specifying the concrete type for cookies and the view models used.
 */
internal class CookieManagementDebugCookiesFragment : CookieManagementCookieListFragment<CookieManagementDebugMetaCookiesViewModel>() {

    override val viewModelClass = DebugCookieListViewModel::class.java

    /**
     * Same class as the dialog's callbackViewModelClass, so cookies saved in the dialog arrive
     * here.
     */
    override val callbackViewModelClass = DebugCookieCallbackViewModel::class.java

    /**
     * This menu must include an R.id.search item with a SearchView.
     */
    override val menuResId = R.menu.actionbar_settings_cookie_management_debug_meta_cookies

    override fun createAddEditDialogFragment(cookieName: String?) =
        CookieManagementDebugCookieAddEditDialogFragment.newInstance(cookieName)

}
