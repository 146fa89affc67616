/*
 * Gives a hotel offer's display price for a price class from the base and total amounts captured
 * at construction. Each call reads the selected price option from settings through Koin, so the
 * result follows the current setting.
 */
package com.pelratra.android.hotels.inlineads.pricing

import com.pelratra.android.appbase.PriceSummary
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.q1.priceclass.PriceClassOffer
import com.pelratra.android.search.hotels.model.HotelPriceOption
import java.math.BigDecimal

class HotelPriceGenerator(override val priceClass: String, priceable: PriceSummary) : PriceClassOffer {

    private val priceableBasePrice: BigDecimal = priceable.basePrice
    private val priceableTotalPrice: BigDecimal = priceable.totalPrice

    override fun generatePrice(roomCount: Int, dayCount: Int): BigDecimal {
        val applicationSettings = org.koin.java.KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java)
        val priceOptionCode = applicationSettings.selectedHotelsPriceOption
        // valueOf throws for a stored name that matches no HotelPriceOption.
        val hotelsPriceOption = HotelPriceOption.valueOf(priceOptionCode)
        return hotelsPriceOption.getDisplayPrice(priceableBasePrice, priceableTotalPrice, roomCount, dayCount)!!
    }
}
