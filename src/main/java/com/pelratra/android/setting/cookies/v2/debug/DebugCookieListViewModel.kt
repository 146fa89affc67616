/*
 * Specializes the shared cookie edit view model for debug cookies by supplying debug-specific add
 * and edit dialog titles and narrowing the full cookie list to entries of type DEBUG.
 */
package com.pelratra.android.setting.cookies.v2.debug

import android.app.Application
import com.pelratra.android.setting.cookies.v2.management.BaseCookieEditViewModel
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookie
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookieType
import com.pelratra.android.swoodoo.R

@Suppress("unused")
class DebugCookieListViewModel(application: Application) : BaseCookieEditViewModel(application) {

    override val editModeDialogTitle = R.string.COOKIE_MANAGEMENT_DIALOG_TITLE_EDIT_COOKIE_DEBUG
    override val addModeDialogTitle = R.string.COOKIE_MANAGEMENT_DIALOG_TITLE_ADD_COOKIE_DEBUG

    override fun filterAllCookies(allCookies: List<MetaDebugCookie>): List<MetaDebugCookie> {
        // An empty input, or one with no DEBUG entries, yields an empty list.
        return allCookies.filter { it.cookieType == MetaDebugCookieType.DEBUG }
    }

}
