/*
 * Holds one cookie's display data for a bound list row, captured when the item is built. It turns
 * clicks on the row and on the delete button into callbacks that carry the cookie's name.
 */
package com.pelratra.android.setting.cookies.v2.dialog

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R
import okhttp3.Cookie

internal class CookieListItem(context: Context, cookie: Cookie, private val onCookieClicked: (String) -> Unit, private val onCookieDeleteClicked: (String) -> Unit) : ListItem {
    val cookieName = cookie.name
    val cookieValue = cookie.value
    /**
     * Without expiration text, the row shows the persistent label instead of the expires line.
     */
    val cookieExpiration = cookie.expirationText?.let {
        context.getString(R.string.COOKIE_MANAGEMENT_EXPIRES, it)
    } ?: context.getString(R.string.COOKIE_MANAGEMENT_PERSISTENT_COOKIE)
    val onCookieDeleteClickListener = View.OnClickListener { onCookieDeleteClicked(cookieName) }
    val onCookieClickListener = View.OnClickListener { onCookieClicked(cookieName) }

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.settings_cookie_management_list_item_regular_cookie, 101)
    }
}
