/*
 * Wraps one cookie as a list row bound to the given layout, exposing its name, value and read-only
 * flag, and passes the cookie's name to the callback when the row is clicked.
 */
package com.pelratra.android.setting.cookies.v2.management

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

internal class CookieItemViewModel(
    cookie: MetaDebugCookie,
    private val onCookieClicked: (String) -> Unit
) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(
            R.layout.settings_cookie_management_list_item_debug_meta_cookie,
            101
        )
    }

    val cookieName = cookie.name

    val cookieValue = cookie.value

    val readOnlyVisible = cookie.isReadOnly

    val onCookieClickListener = View.OnClickListener { onCookieClicked(cookieName) }
}
