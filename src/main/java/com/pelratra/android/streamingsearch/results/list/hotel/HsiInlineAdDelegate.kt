/*
 * Supplies list rows for inline ads that carry an hsi payload and binds each through
 * InlineAdViewHolder. The currency and stars flags stored by setSearchData are mutable delegate
 * state, so they must be set before rows bind to take effect.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.view.View
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.swoodoo.R

class HsiInlineAdDelegate : AdapterDelegate2<PlacedInlineAd, InlineAdViewHolder>(
    R.layout.streamingsearch_hotels_results_listitem_kninlinead_hsi,
    PlacedInlineAd::class.java
) {

    private var roomCount = DEFAULT_ROOM_COUNT
    private var dayCount = DEFAULT_DAY_COUNT
    private var currencyCode: String? = null
    private var starsProhibited = false

    companion object {
        @JvmField
        var DEFAULT_ROOM_COUNT = 1
        @JvmField
        var DEFAULT_DAY_COUNT = 1
    }

    /**
     * Rejects a PlacedInlineAd whose ad.hsi is null, so only hsi ads bind here.
     */
    override fun handlesDataObject(dataObject: Any?): Boolean = dataObject is PlacedInlineAd && dataObject.ad.hsi != null

    /**
     * The room and day counts default to their current values, so callers can update only the
     * currency and the stars flag.
     */
    fun setSearchData(
        roomCount: Int = this.roomCount,
        dayCount: Int = this.dayCount,
        currencyCode: String?,
        starsProhibited: Boolean
    ) {
        this.roomCount = roomCount
        this.dayCount = dayCount
        this.currencyCode = currencyCode
        this.starsProhibited = starsProhibited
    }

    override fun createViewHolder(itemView: View): InlineAdViewHolder = InlineAdViewHolder(itemView)

    override fun onBindViewHolder(viewHolder: InlineAdViewHolder, dataObject: PlacedInlineAd) {
        viewHolder.bindTo(dataObject, false, currencyCode, starsProhibited)
    }

}
