package com.pelratra.android.v1.pricetype

import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.search.hotels.model.HotelDealType

/**
 * Decides for each hotel price type whether it should be shown to the user.
 */
internal fun HotelDealType.isPriceTypeEnabled() = when (this) {
    HotelDealType.DEAL -> true
    // Private-deal prices show only when private deals are enabled and the no-personal-data flag
    // is off. Plain deals always show.
    HotelDealType.PV, HotelDealType.PV_UNLOCKED -> !FeaturesManager.get().Feature_Server_NoPersonalData() && FeaturesManager.get().Feature_Private_Deals()
}
