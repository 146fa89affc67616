/*
 * Lets page JavaScript request a login. `init` registers a bridge object on the WebView, and a
 * JavaScript call to its showLogin is forwarded to the optional listener.
 */
package com.pelratra.android.web

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView

class WhiskyLoginTrigger(private val listener: WhiskyLoginListener?) {

    @SuppressLint("AddJavascriptInterface")
    fun init(view: WebView) {
        view.addJavascriptInterface(WhiskyJsBridge(), JS_OBJECT_NAME)
    }

    interface WhiskyLoginListener {
        fun onWhiskyLogin()
    }

    private inner class WhiskyJsBridge {

        /**
         * With no listener, this call does nothing. WebView runs JavascriptInterface methods on a
         * background thread, so the listener runs there too.
         */
        @JavascriptInterface
        fun showLogin() {
            if (listener != null) {
                listener.onWhiskyLogin()
            }
        }
    }

    companion object {

        val TAG = "WebWhiskyLoginTrigger"

        private val JS_OBJECT_NAME = "KAndroid"
    }
}
