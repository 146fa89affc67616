/*
 * Binds the generic cookie management screen to debug cookies by naming the debug view model and
 * callback view model classes and the debug action bar menu, and by building the debug add/edit
 * dialog.
 */
package com.pelratra.android.setting.cookies.v2.debug

import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.BaseCookieManagementFragment
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookie
import com.pelratra.android.swoodoo.R

@Suppress("unused")
class DebugCookieManagementFragment : BaseCookieManagementFragment<MetaDebugCookie>() {

    override val viewModelClass = DebugCookieViewModel::class.java
    override val callbackViewModelClass = DebugCookieCallbackViewModel::class.java

    override val menuResId = R.menu.actionbar_settings_cookie_management_debug_meta_cookies

    /**
     * cookieName is passed through unchanged, null included.
     */
    override fun createAddEditDialogFragment(cookieName: String?): DialogFragment {
        return DebugAddEditDialogFragment.newInstance(cookieName)
    }
}
