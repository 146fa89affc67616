/*
 * Configures the shared cookie-management screen for regular cookies by supplying its view model
 * classes, menu and add/edit dialog, and handles the menu item that clears session cookies.
 */
package com.pelratra.android.setting.cookies.v2.dialog

import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.BaseCookieManagementFragment
import com.pelratra.android.swoodoo.R
import okhttp3.Cookie

internal class RegularCookiesFragment : BaseCookieManagementFragment<Cookie>() {

    override val viewModelClass: Class<CookieListViewModel> = CookieListViewModel::class.java
    override val callbackViewModelClass: Class<CookieManagementSharedViewModel> = CookieManagementSharedViewModel::class.java
    override val menuResId: Int = R.menu.actionbar_settings_cookie_management_regular_cookies

    override fun createAddEditDialogFragment(cookieName: String?): DialogFragment = CookieAddEditDialogFragment.newInstance(cookieName)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The session-row item clears session cookies through the list view model and returns true
        // to mark the selection handled; any other item goes to the base class.
        if (item.itemId == R.id.sessionRow) {
            (viewModel as CookieListViewModel).clearSessionCookies()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
