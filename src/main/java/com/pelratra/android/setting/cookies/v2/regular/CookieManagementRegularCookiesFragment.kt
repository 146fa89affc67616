/*
 * Regular cookie list screen, typed with OkHttp's Cookie, on top of
 * CookieManagementCookieListFragment. It supplies the regular view-model classes, its menu and the
 * regular add/edit dialog factory, and it handles one extra menu item for clearing session
 * cookies.
 */
package com.pelratra.android.setting.cookies.v2.regular

import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import com.pelratra.android.setting.cookies.v2.CookieManagementCookieListFragment
import com.pelratra.android.swoodoo.R
import okhttp3.Cookie

class CookieManagementRegularCookiesFragment : CookieManagementCookieListFragment<Cookie>() {
    override val viewModelClass = CookieManagementRegularCookiesViewModel::class.java

    override val callbackViewModelClass = CookieManagementRegularCallbackViewModel::class.java

    override val menuResId = R.menu.actionbar_settings_cookie_management_regular_cookies

    override fun createAddEditDialogFragment(cookieName: String?): DialogFragment {
        return CookieManagementRegularCookieAddEditDialogFragment.newInstance(cookieName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The cast to the concrete view model gives access to clearSessionCookies. Returning true
        // marks the item as handled, and any other item falls through to the parent's handling.
        if (item.itemId == R.id.sessionRow) {
            (viewModel as CookieManagementRegularCookiesViewModel).clearSessionCookies()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
