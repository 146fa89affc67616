/*
 * A tappable text span that opens its URL in the browser and keeps the default link look, except
 * that momondo builds draw it without an underline.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelratra.android.FlavorChecker
import com.pelratra.android.common.device.BrowserUtils
import org.koin.java.KoinJavaComponent

class ReadMoreSpan(private val url: String?) : ClickableSpan() {

    override fun onClick(widget: View) {
        BrowserUtils.openUrl(url, false, widget.context)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // FlavorChecker is looked up from Koin on every redraw.
        ds.isUnderlineText = !KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo
    }
}
