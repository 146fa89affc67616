/*
 * Holds the data for one inline ad impression in a results list, works out the position, rank and
 * count values used for tracking, and writes itself to a Parcel. getPosition, getRank and getIar
 * all come from index and collatedAdCount. The origin property combines verticalDesignation with
 * the position. getImpressionPath and getClickPath pass origin, position, rank, iar and the number
 * of smart prices to AdUrlTemplates to fill in their templates. writeToParcel and
 * ImpressionCreator share one field order, so a change to either must be made to both.
 */
package com.pelratra.android.streamingsearch.results.list

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.ads.AdUrlTemplates
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineAdDetailsAd

/**
 * Inline advertisement impression data
 */
data class V8InlineAdImpression(val ad: StreamingPollResponseInlineAdDetailsAd,
                                val smartPrices: List<V8InlineAdImpressionSmartPrice>,
                                val index: Int,
                                val collatedAdCount: Int,
                                val missingPriceMessage: String,
                                val clickURLTemplate: String,
                                val verticalDesignation: String) : Parcelable, ImpressionData {

    override fun getPosition(): Int {
        return index
    }

    override fun getIar(): Int {
        // The result is one more than the number of collated ads, so a collatedAdCount of 2 gives
        // 3.
        return collatedAdCount + 1
    }

    override fun getImpressionPath(): String? {
        val impressionURLTemplate = ad.impressionURLTemplate
        return if (impressionURLTemplate != null) {
            // A missing impression template gives a null path, while getClickPath always fills its
            // template.
            AdUrlTemplates.replaceTemplateVariables(impressionURLTemplate, origin, position, rank, iar, smartPrices.size)
        } else {
            null
        }
    }

    override fun getClickPath(): String {
        return AdUrlTemplates.replaceTemplateVariables(clickURLTemplate, origin, position, rank, iar, smartPrices.size)
    }

    override fun getRank(): Int {
        // An index of 5 with a collatedAdCount of 2 gives rank 4.
        return index - collatedAdCount + 1
    }

    override fun getSite(): String? {
        // Falls back to providerName when the ad has no site.
        return ad.site ?: ad.providerName
    }

    override fun getPhoneNumber(): String? {
        return ad.phoneNumber
    }

    val origin: String
        get() = verticalDesignation + ".." + "RP" + ".." + "L" + position

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        ad.writeToParcel(out, flags)
        // The count is written before the prices so that createFromParcel knows how many entries
        // to read back.
        out.writeInt(smartPrices.size)
        for (smartPrice in smartPrices) {
            smartPrice.writeToParcel(out, flags)
        }
        // The scalar fields follow the list in the exact order createFromParcel reads them.
        out.writeInt(index)
        out.writeInt(collatedAdCount)
        out.writeString(missingPriceMessage)
        out.writeString(clickURLTemplate)
        out.writeString(verticalDesignation)
    }

    class ImpressionCreator : Parcelable.Creator<V8InlineAdImpression> {
        override fun createFromParcel(parcel: Parcel): V8InlineAdImpression {
            val ad = StreamingPollResponseInlineAdDetailsAd.CREATOR.createFromParcel(parcel)
            val smartPricesCount = parcel.readInt()
            val smartPrices: MutableList<V8InlineAdImpressionSmartPrice> = ArrayList(smartPricesCount)
            for (i in 0 until smartPricesCount) {
                smartPrices.add(V8InlineAdImpressionSmartPrice.CREATOR.createFromParcel(parcel))
            }
            val index = parcel.readInt()
            val collatedAdCount = parcel.readInt()
            // The !! throws if a null string is read, which keeps the non-null constructor
            // parameters valid.
            val missingPriceMessage = parcel.readString()!!
            val clickURLTemplate = parcel.readString()!!
            val verticalDesignation = parcel.readString()!!
            return V8InlineAdImpression(ad, smartPrices, index, collatedAdCount, missingPriceMessage, clickURLTemplate, verticalDesignation)
        }

        override fun newArray(size: Int): Array<V8InlineAdImpression?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<V8InlineAdImpression> = ImpressionCreator()
    }
}
