/*
 * Treats a stay result as a secret deal only when its price type is PV and the PV price type is
 * enabled.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.v1.pricetype.isPriceTypeEnabled
import com.pelratra.android.search.hotels.model.HotelDealType
import com.pelratra.android.search.hotels.model.StayResult

object SecretDealHelper {
    @JvmStatic
    fun isSecretDeal(result: StayResult): Boolean {
        return result.priceType == HotelDealType.PV && HotelDealType.PV.isPriceTypeEnabled()
    }
}
