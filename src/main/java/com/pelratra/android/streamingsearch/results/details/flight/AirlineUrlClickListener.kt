/*
 * Binds a tap to opening the allowance's airline URL in WebViewActivity. The allowance's airline
 * name is passed along with it, and the context comes from the TextView given at construction.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import android.widget.TextView
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.trips.WebViewActivity

internal class AirlineUrlClickListener(private val textView: TextView, private val allowance: FlightProvider.ReceiptLineAllowance) : View.OnClickListener {
    override fun onClick(view: View) {
        WebViewActivity.openURL(textView.context, allowance.airlineUrl, allowance.airline)
    }
}
