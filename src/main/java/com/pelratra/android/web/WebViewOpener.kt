/*
 * Fulfils the app-base opener contract by starting WebViewActivity with the title, URL and menu
 * flag.
 */
package com.pelratra.android.web

import android.content.Context

class WebViewOpener : com.pelratra.android.appbase.WebViewOpener {

    override fun openWebView(context: Context, title: String, url: String, showMenu: Boolean) {
        context.startActivity(WebViewActivity.getIntent(context, title, url, showMenu))
    }
}
