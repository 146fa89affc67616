/*
 * Contract for opening a URL in a titled web view, with the menu shown or hidden.
 */
package com.pelratra.android.appbase

import android.content.Context

interface WebViewOpener {

    fun openWebView(context: Context, title: String, url: String, showMenu: Boolean)
}
