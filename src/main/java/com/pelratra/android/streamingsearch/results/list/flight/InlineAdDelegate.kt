/*
 * Adapter delegate that inflates the inline ad layout for FlightAdImpression items. It binds each
 * one through InlineAdViewHolder, passing the SearchResponse given at construction. The holder
 * uses that response's filters to pick prices and its currency code to format them.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.streamingsearch.service.flight.FlightAdImpression
import com.pelratra.android.swoodoo.R

class InlineAdDelegate(private val pollResponse: SearchResponse)
    : AdapterDelegate2<FlightAdImpression, InlineAdViewHolder>(
        R.layout.streamingsearch_flights_results_listitem_kninlinead,
        FlightAdImpression::class.java
) {

    override fun createViewHolder(itemView: View): InlineAdViewHolder = InlineAdViewHolder(itemView)

    override fun onBindViewHolder(holder: InlineAdViewHolder, ad: FlightAdImpression) {
        holder.bindTo(ad, pollResponse)
    }
}
