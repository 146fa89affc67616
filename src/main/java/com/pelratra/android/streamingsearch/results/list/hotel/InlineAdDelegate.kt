/*
 * Picks out placed inline ads that carry no hotel-specific data and binds each one to a
 * HotelAdViewHolder, together with the room count, day count and currency remembered by the
 * delegate. Values from setSearchData are used only by binds that happen after it is called.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.view.View
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.swoodoo.R

class InlineAdDelegate : AdapterDelegate2<PlacedInlineAd, HotelAdViewHolder>(R.layout.streamingsearch_hotels_results_listitem_kninlinead, PlacedInlineAd::class.java) {

    private var roomCount = DEFAULT_ROOM_COUNT
    private var dayCount = DEFAULT_DAY_COUNT
    private var currencyCode: String? = null

    /**
     * Ads that do carry hotel-specific data are rejected here, so this delegate never receives
     * them.
     */
    override fun handlesDataObject(data: Any?): Boolean {
        return data is PlacedInlineAd && data.ad.hsi == null
    }

    /**
     * Leaving out roomCount or dayCount keeps the current value. currencyCode has no default, so
     * it is replaced on every call, with null if null is passed.
     */
    fun setSearchData(roomCount: Int = this.roomCount, dayCount: Int = this.dayCount, currencyCode: String?) {
        this.roomCount = roomCount
        this.dayCount = dayCount
        this.currencyCode = currencyCode
    }

    override fun createViewHolder(itemView: View): HotelAdViewHolder {
        return HotelAdViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: HotelAdViewHolder, ad: PlacedInlineAd) {
        holder.bindTo(ad, false, roomCount, dayCount, currencyCode)
    }

    companion object {

        @JvmField
        var DEFAULT_ROOM_COUNT = 1
        @JvmField
        var DEFAULT_DAY_COUNT = 1
    }

}
