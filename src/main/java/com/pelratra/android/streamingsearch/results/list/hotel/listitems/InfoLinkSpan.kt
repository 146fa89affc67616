/*
 * A single shared clickable span that opens the hotel deals dialog when tapped and draws its text
 * without the default underline.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.streamingsearch.results.list.hotel.HotelDealsDialog

object InfoLinkSpan : ClickableSpan() {

    override fun onClick(widget: View) {
        // When castContextTo returns null for the view's context, the tap does nothing.
        val activity = ContextUtils.castContextTo(widget.context, NavigationDrawerActivity::class.java)
        activity?.let {
            HotelDealsDialog.show(it)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This is set after super, which turns underlining on, so the text keeps the link colour
        // but loses the underline.
        ds.isUnderlineText = false
    }
}
