/*
 * Makes a span of text open a given URL when tapped, with an optional underline. It passes the URL
 * helper a callback that shows an error dialog.
 */
package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.UrlUtil

open class UrlClickableSpan(
        private val url: String,
        private val useUnderLine: Boolean = true) : ClickableSpan() {

    override fun onClick(widget: View) {
        openUrl(url, widget.context)
    }

    fun openUrl(url: String, context: Context?) {
        // A null context throws here before any URL handling.
        UrlUtil.openUrl(url, context!!, NoSuitableAppCallback(context))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The superclass has already applied the link styling; this only removes the underline
        // when asked.
        if (!useUnderLine) {
            ds.isUnderlineText = false
        }
    }

    private class NoSuitableAppCallback(private val context: Context) : PendingAction {

        override fun call() {
            // The OK button has no listener and just dismisses the dialog.
            AlertDialog.Builder(context)
                    .setTitle(AppResources.StringIds.NO_SUITABLE_APPLICATION_FOUND)
                    .setMessage(AppResources.StringIds.ERROR_MSG_NO_APP_OR_PERMISSIONS)
                    .setPositiveButton(AppResources.StringIds.OK, null)
                    .show()
        }
    }
}
