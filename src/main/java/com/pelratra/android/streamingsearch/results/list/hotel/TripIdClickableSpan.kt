package com.pelratra.android.streamingsearch.results.list.hotel

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A ClickableSpan without underline that passes [tripId] to [clickAction] when clicked.
 */
internal class TripIdClickableSpan(private val tripId: String, private val clickAction: (String) -> Unit) :
    ClickableSpan() {

    override fun onClick(widget: View) = clickAction(tripId)

    /**
     * super sets the link colour and turns on the underline, so the underline is cleared
     * afterwards.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
