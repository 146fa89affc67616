/*
 * Keeps an ordered list of hotel badges for the result-details summary and lets the inherited
 * adapter render each one through the delegate that matches its type. The `addBadge` overloads
 * fill the list, and `clearBadges` empties it. `storeState` and `fillState` carry the badges
 * through a `Bundle`. Only three kinds survive that trip: free cancellation is saved as a flag,
 * and TrustYou and TrustYou category badges are saved as text lists. On restore they come back in
 * that fixed group order, not their original order.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Bundle
import com.pelratra.android.adapter.BaseDataAdapter
import com.pelratra.android.adapter.DelegateManager
import com.pelratra.android.search.hotels.model.HotelBadge
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge
import com.pelratra.android.streamingsearch.results.list.hotel.badge.HotelResultBadgeLayout
import com.pelratra.android.streamingsearch.results.list.hotel.badge.RegularBadgeAdapter
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouBadge
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouBadgeAdapter
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouCategoryBadge
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouCategoryBadgeAdapter

class HotelSummaryBadgesFragment : BaseDataAdapter<Any>() {

    companion object {
        private const val KEY_BADGES_TRUSTYOU = "HotelResultDetailsSummaryFragment.KEY_BADGES_TRUSTYOU"
        private const val KEY_BADGES_TRUSTYOU_CATEGORY = "HotelResultDetailsSummaryFragment.KEY_BADGES_TRUSTYOU_CATEGORY"
        private const val KEY_BADGE_FREE_CANCELLATION = "HotelResultDetailsSummaryFragment.KEY_BADGE_FREE_CANCELLATION"
    }

    init {
        val badgeLayout = HotelResultBadgeLayout.SEARCH_RESULT_DETAILS_SUMMARY
        // All three delegates get the same summary layout, so every badge type is drawn in the
        // details-summary style.
        manager = DelegateManager()
        manager.addDelegate(RegularBadgeAdapter(badgeLayout))
        manager.addDelegate(TrustYouBadgeAdapter(badgeLayout))
        manager.addDelegate(TrustYouCategoryBadgeAdapter(badgeLayout))
        // The list starts empty; items appear only through the addBadge overloads or fillState.
        dataObjects = ArrayList()
    }

    fun addBadge(badge: HotelBadge) {
        dataObjects.add(badge)
    }

    fun addBadge(badge: TrustYouBadge) {
        dataObjects.add(badge)
    }

    fun addBadge(badge: TrustYouCategoryBadge) {
        val badgeLayout = HotelResultBadgeLayout.SEARCH_RESULT_DETAILS_SUMMARY
        // The skip check uses the same layout as the delegates, so when it says skip, category
        // badges are silently dropped, including those restored by fillState.
        if (!badgeLayout.isSkipTrustYouCategoryBadges()) {
            dataObjects.add(badge)
        }
    }

    fun clearBadges() {
        dataObjects.clear()
    }

    fun fillState(savedInstanceState: Bundle?) {
        // A null bundle makes the safe call yield null, which is not true, so nothing is added.
        if (savedInstanceState?.getBoolean(KEY_BADGE_FREE_CANCELLATION, false) == true) {
            addBadge(FreeCancellationBadge)
        }
        // fillState appends and never clears, so calling it on a non-empty list adds duplicates
        // alongside the existing badges.
        savedInstanceState?.getStringArrayList(KEY_BADGES_TRUSTYOU)?.forEach { s -> addBadge(TrustYouBadge(s)) }
        savedInstanceState?.getStringArrayList(KEY_BADGES_TRUSTYOU_CATEGORY)?.forEach { s -> addBadge(TrustYouCategoryBadge(s)) }
    }

    fun storeState(state: Bundle) {
        // Among plain HotelBadge entries, only the presence of FreeCancellationBadge is recorded;
        // any other HotelBadge added through addBadge is not written to the bundle.
        state.putBoolean(KEY_BADGE_FREE_CANCELLATION, dataObjects.any { it is FreeCancellationBadge })
        val trustYouList = ArrayList<String>()
        val trustYouCategoryList = ArrayList<String>()
        // A badge lands in at most one list; for example TrustYou "A", category "B", TrustYou "C"
        // gives lists ["A","C"] and ["B"].
        dataObjects.forEach {
            if (it is TrustYouBadge) {
                trustYouList.add(it.text)
            }
            if (it is TrustYouCategoryBadge) {
                trustYouCategoryList.add(it.text)
            }
        }
        state.putStringArrayList(KEY_BADGES_TRUSTYOU, trustYouList)
        state.putStringArrayList(KEY_BADGES_TRUSTYOU_CATEGORY, trustYouCategoryList)
    }
}
