package com.pelratra.android.common.device

import android.content.Context
import com.pelratra.android.R

/**
 * Texts of the fare badges shown on flight results and providers.
 */
object FareBadges {

    /**
     * The badge of a result combining separately booked tickets.
     */
    @JvmStatic
    fun getHackerFareBadge(context: Context): CharSequence = context.getString(R.string.HACKER_FARE_BADGE)

    /**
     * The provider name shown for a split ticket, which has no single provider.
     */
    @JvmStatic
    fun getHackerFareProvider(context: Context): String = context.getString(R.string.HACKER_FARE_PROVIDER_NAME)
}
