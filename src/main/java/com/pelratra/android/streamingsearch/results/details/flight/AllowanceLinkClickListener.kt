/*
 * Opens a given airline URL in WebViewActivity when tapped. The URL is passed in separately, so it
 * can differ from any URL inside the allowance. The allowance supplies only the airline name, and
 * the context is taken from the receipt dialog fragment.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import android.widget.TextView
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.trips.WebViewActivity

internal class AllowanceLinkClickListener(private val airlineUrl: String, private val fragment: FlightReceiptDialogFragment,
                                          textView: TextView, private val allowance: FlightProvider.ReceiptLineAllowance)
    : View.OnClickListener {

    override fun onClick(view: View) {
        WebViewActivity.openURL(fragment.context, airlineUrl, allowance.airline)
    }

}
