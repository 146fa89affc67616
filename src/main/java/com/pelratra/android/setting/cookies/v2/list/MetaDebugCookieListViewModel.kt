/*
 * View model for the add/edit dialog. It supplies the dialog's two title strings and narrows the
 * full cookie list to entries of type META.
 */
package com.pelratra.android.setting.cookies.v2.list

import android.app.Application
import androidx.annotation.StringRes
import com.pelratra.android.setting.cookies.v2.management.BaseCookieEditViewModel
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookie
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookieType
import com.pelratra.android.swoodoo.R

class MetaDebugCookieListViewModel(application: Application) : BaseCookieEditViewModel(application) {

    @StringRes
    override val editModeDialogTitle: Int = R.string.COOKIE_MANAGEMENT_DIALOG_TITLE_EDIT_COOKIE_META

    @StringRes
    override val addModeDialogTitle: Int = R.string.COOKIE_MANAGEMENT_DIALOG_TITLE_ADD_COOKIE_META

    /**
     * Keeps the input order and drops every non-META entry; for example, [DEBUG a, META b, META c]
     * gives [b, c], and an empty list gives an empty list.
     */
    override fun filterAllCookies(allCookies: List<MetaDebugCookie>): List<MetaDebugCookie> {
        return mutableListOf<MetaDebugCookie>().also { metaCookies ->
            allCookies.forEach { cookie -> if (cookie.cookieType == MetaDebugCookieType.META) metaCookies.add(cookie) }
        }
    }

}
