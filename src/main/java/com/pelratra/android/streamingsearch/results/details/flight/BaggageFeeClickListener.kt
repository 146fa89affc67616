/*
 * Records the airline baggage-fee tap event with onAirlineBaggageFeeTapped, then opens the bag-fee
 * URL in WebViewActivity. The link text is passed along with the URL, and the context comes from
 * the tapped TextView.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import android.widget.TextView
import com.pelratra.android.tracking.events.onAirlineBaggageFeeTapped
import com.pelratra.android.trips.WebViewActivity

internal class BaggageFeeClickListener(private val textView: TextView, private val bagFeeLinkText: String, private val bagFeeLinkUrl: String) : View.OnClickListener {
    override fun onClick(view: View) {
        onAirlineBaggageFeeTapped()
        WebViewActivity.openURL(textView.context, bagFeeLinkUrl, bagFeeLinkText)
    }
}
