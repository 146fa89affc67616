package com.pelratra.android.streamingsearch.results.list.common

import android.text.style.ClickableSpan
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.swoodoo.R

/**
 * Clickable span for the link part of a display message. A tap opens the url, which may be
 * relative to the server, and shows a snackbar when no app can open it.
 */
class UrlClickListener(private val url: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        UrlUtil.openUrl(url, widget.context) {
            Snackbar.make(widget, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show()
        }
    }
}
