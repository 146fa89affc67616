/*
 * Turns the badge keys of a poll response into badge objects that display code can tell apart by
 * type. The single companion function maps each known key to one badge. The freebie, private-deal
 * and stay badges are shared singletons. Mobile-rate and underpriced badges are new instances, and
 * member, preferred, promoted and cash-back badges are new instances built with a null argument.
 * Unknown keys drop out instead of failing, and a null key list gives an empty list.
 */
package com.pelratra.android.search.hotels.model

import com.pelratra.android.search.hotels.model.freebies.CashBackBadge
import com.pelratra.android.search.hotels.model.freebies.FreeBreakfastBadge
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge
import com.pelratra.android.search.hotels.model.freebies.FreeInternetBadge
import com.pelratra.android.search.hotels.model.freebies.FreeParkingBadge
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge
import com.pelratra.android.search.hotels.model.freebies.HotelResultBadgeCashBack
import com.pelratra.android.search.hotels.model.freebies.HotelResultBadgeMemberRate
import com.pelratra.android.search.hotels.model.freebies.HotelResultBadgeMobileRate
import com.pelratra.android.search.hotels.model.freebies.HotelResultBadgePreferred
import com.pelratra.android.search.hotels.model.freebies.HotelResultBadgePromoted
import com.pelratra.android.search.hotels.model.freebies.HotelResultBadgeUnderPriced
import com.pelratra.android.search.hotels.model.freebies.MemberRateBadge
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge
import com.pelratra.android.search.hotels.model.freebies.PreferredBadge
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge
import com.pelratra.android.search.hotels.model.freebies.PrivateLockedBadge
import com.pelratra.android.search.hotels.model.freebies.PromotedBadge
import com.pelratra.android.search.hotels.model.freebies.UnderpricedBadge

/**
 * A badge shown on a hotel result or booking option (deal, member rate, freebie ...). The badge's
 * type decides how it is shown.
 */
interface HotelBadge {

    companion object {

        /**
         * The badges a poll response names by their API keys; unknown keys are skipped.
         */
        @JvmStatic
        fun fromApiKeys(keys: List<String>?): List<HotelBadge> = keys.orEmpty().mapNotNull { key ->
            when (key) {
                // Keys keep their response order. A key repeated in the response yields its badge
                // twice, since nothing removes duplicates. If two key constants ever held the same
                // value, the earlier branch would win.
                FreeCancellationBadge.API_KEY -> FreeCancellationBadge
                FreeBreakfastBadge.API_KEY -> FreeBreakfastBadge
                FreeInternetBadge.API_KEY -> FreeInternetBadge
                FreeParkingBadge.API_KEY -> FreeParkingBadge
                PrivateDealBadge.API_KEY -> PrivateDealBadge
                PrivateLockedBadge.API_KEY -> PrivateLockedBadge
                HackerStayBadge.API_KEY -> HackerStayBadge
                // From here on, the key is read from one type and a different badge type is built
                // from it. Each key creates a fresh object rather than reusing one.
                HotelResultBadgeMobileRate.API_KEY -> MobileRateBadge()
                HotelResultBadgeUnderPriced.API_KEY -> UnderpricedBadge()
                // These four badges get null for their single constructor argument, so whatever
                // that argument carries is absent when the badge comes from a key alone.
                HotelResultBadgeMemberRate.API_KEY -> MemberRateBadge(null)
                HotelResultBadgePreferred.API_KEY -> PreferredBadge(null)
                HotelResultBadgePromoted.API_KEY -> PromotedBadge(null)
                HotelResultBadgeCashBack.API_KEY -> CashBackBadge(null)
                else -> null
            }
        }
    }
}
