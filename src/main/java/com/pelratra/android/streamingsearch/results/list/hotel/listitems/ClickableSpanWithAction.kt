/*
 * Wraps a caller-supplied action in a clickable text span: a click passes the clicked view's
 * context to that action, and the span draws without the default underline.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableSpanWithAction(private val onClickAction: (Context) -> Unit) : ClickableSpan() {

    override fun onClick(clickedView: View) {
        val context: Context = clickedView.context
        onClickAction(context)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
