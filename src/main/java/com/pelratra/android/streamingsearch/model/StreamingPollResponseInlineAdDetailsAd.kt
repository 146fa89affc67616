/*
 * Models one inline ad from a streaming poll response, which Gson fills from JSON by the keys in
 * each SerializedName annotation. The same object moves between Android components as a
 * Parcelable. writeToParcel flattens every field in a fixed order, and AdCreator.createFromParcel
 * reads them back in that exact order, so both methods must change together. Nested smart prices,
 * carousel ads and the hotel block are written and read by their own Parcelable code in the middle
 * of this stream.
 */
package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StreamingPollResponseInlineAdDetailsAd(
        @SerializedName("backgroundImage")
        val backgroundImagePath: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("headline")
        val headline: String? = null,
        @SerializedName("logo")
        val logoPath: String? = null,
        @SerializedName("displayPrice")
        val displayPrice: String? = null,
        @SerializedName("bookingButtonText")
        val localizedBookingButtonText: String? = null,
        @SerializedName("allowRepeat")
        val isRepeatAllowed: Boolean = false,
        @SerializedName("priceData")
        val smartPrices: List<StreamingPollResponseInlineAdDetailsAdSmartPrice> = emptyList(),
        @SerializedName("providerName")
        val providerName: String? = null,
        @SerializedName("site")
        val site: String? = null,
        @SerializedName("isPriceAvailable")
        val isPriceAvailable: Boolean = false,
        @SerializedName("adType")
        val adType: AdType? = null,
        @SerializedName("carousel")
        val carouselAds: List<StreamingPollResponseInlineCarouselAd> = emptyList(),
        @SerializedName("priceDataDisplay")
        val priceDataDisplay: Int = 0,
        @SerializedName("clickURLTemplate")
        val clickURLTemplate: String? = null,
        @SerializedName("noPriceClickURLTemplate")
        val noPriceClickURLTemplate: String? = null,
        @SerializedName("impressionURLTemplate")
        val impressionURLTemplate: String? = null,
        @SerializedName("pixelUrl")
        val pixelUrl: String? = null,
        @SerializedName("phoneNumber")
        val phoneNumber: String? = null,
        @SerializedName("hotel")
        val hsi: StreamingPollResponseInlineAdDetailsAdHSI? = null
) : Parcelable {

    // True only when there is no hotel block and both headline and description are null or blank;
    // for example, hsi null with headline "  " and description null gives true, while a non-blank
    // headline alone gives false.
    val isInvalid: Boolean
        get() = hsi == null && headline.isNullOrBlank() && description.isNullOrBlank()

    // Returns 0 because none of the written fields is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here has a matching read in createFromParcel at the same position, and a reorder
    // on either side shifts every later field.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundImagePath)
        out.writeString(description)
        out.writeString(headline)
        out.writeString(logoPath)
        out.writeString(displayPrice)
        out.writeString(localizedBookingButtonText)
        // Booleans go out as 1 or 0 and come back as true for any nonzero int.
        out.writeInt(if (isRepeatAllowed) 1 else 0)
        // The count is written before the elements so the reader knows how many nested objects to
        // read; an empty list writes only 0.
        val smartPricesSize = smartPrices.size
        out.writeInt(smartPricesSize)
        for (smartPrice in smartPrices) {
            smartPrice.writeToParcel(out, flags)
        }
        out.writeString(providerName)
        out.writeString(site)
        out.writeInt(if (isPriceAvailable) 1 else 0)
        // A 0 or 1 presence flag comes before the enum name, because readString alone cannot tell
        // a missing adType from a written one.
        if (adType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(adType.name)
        }
        val carouselAdsSize = carouselAds.size
        out.writeInt(carouselAdsSize)
        for (carouselAd in carouselAds) {
            carouselAd.writeToParcel(out, flags)
        }
        out.writeInt(priceDataDisplay)
        out.writeString(clickURLTemplate)
        out.writeString(noPriceClickURLTemplate)
        out.writeString(impressionURLTemplate)
        out.writeString(pixelUrl)
        out.writeString(phoneNumber)
        // Same presence flag as adType, so a null hotel block writes only the 0.
        if (hsi == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            hsi.writeToParcel(out, flags)
        }
    }

    // Rebuilds the ad from a Parcel by reading values in the order that writeToParcel wrote them.
    class AdCreator : Parcelable.Creator<StreamingPollResponseInlineAdDetailsAd> {

        override fun createFromParcel(parcel: Parcel): StreamingPollResponseInlineAdDetailsAd {
            return StreamingPollResponseInlineAdDetailsAd(
                    backgroundImagePath = parcel.readString(),
                    description = parcel.readString(),
                    headline = parcel.readString(),
                    logoPath = parcel.readString(),
                    displayPrice = parcel.readString(),
                    localizedBookingButtonText = parcel.readString(),
                    isRepeatAllowed = parcel.readInt() != 0,
                    smartPrices = List(parcel.readInt()) { 
                        // List(n) runs this lambda n times in index order, so each smart price is
                        // read in turn from the current parcel position.
                        StreamingPollResponseInlineAdDetailsAdSmartPrice.CREATOR.createFromParcel(parcel) 
                    },
                    providerName = parcel.readString(),
                    site = parcel.readString(),
                    isPriceAvailable = parcel.readInt() != 0,
                    adType = if (parcel.readInt() == 0) null else AdType.valueOf(parcel.readString()!!),
                    carouselAds = List(parcel.readInt()) { 
                        // Reads each carousel ad in order after its count, in the same way as the
                        // smart prices.
                        StreamingPollResponseInlineCarouselAd.CREATOR.createFromParcel(parcel) 
                    },
                    priceDataDisplay = parcel.readInt(),
                    clickURLTemplate = parcel.readString(),
                    noPriceClickURLTemplate = parcel.readString(),
                    impressionURLTemplate = parcel.readString(),
                    pixelUrl = parcel.readString(),
                    phoneNumber = parcel.readString(),
                    hsi = if (parcel.readInt() == 0) null 
                          else StreamingPollResponseInlineAdDetailsAdHSI.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Gives an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<StreamingPollResponseInlineAdDetailsAd?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField val CREATOR: Parcelable.Creator<StreamingPollResponseInlineAdDetailsAd> = AdCreator()
    }
}
