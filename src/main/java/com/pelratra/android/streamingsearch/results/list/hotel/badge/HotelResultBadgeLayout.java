/*
 * Bundles, for each screen that shows hotel badges, the settings the badge adapters in this
 * package read: three layout resources, orientation and inversion for mobile and tablet modes, a
 * slot count and a trophy-icon flag. Each constant fixes these once through its positional
 * constructor. RegularBadgeAdapter, TrustYouBadgeAdapter and TrustYouCategoryBadgeAdapter each
 * take their own layout resource from the constant, and TrustYouBadgeAdapter also reads the
 * dark-icon flag. All fields are final, so one constant can be handed to every adapter built for
 * the same screen.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;

public enum HotelResultBadgeLayout {

    /**
     * Badge layout setup for search results list.
     */
    SEARCH_RESULTS_LIST(
        2, RecyclerView.HORIZONTAL, RecyclerView.VERTICAL,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_regular,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_trustyou,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_trustyou_category,
        true, false, true, false),

    /**
     * Badge layout setup for search results map.
     */
    SEARCH_RESULTS_MAP(
        8, RecyclerView.HORIZONTAL, RecyclerView.HORIZONTAL,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_regular_map,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_trustyou_map,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_trustyou_category_map,
        false, false, true, true),

    /**
     * Badge layout setup for hotel details summary.
     */
    SEARCH_RESULT_DETAILS_SUMMARY(
        2, RecyclerView.HORIZONTAL, RecyclerView.HORIZONTAL,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_regular_details,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_trustyou_details,
        R.layout.streamingsearch_result_listitem_hotelresult_badge_trustyou_category_details,
        true, false, false, false);

    /**
     * Stored as given and not checked here: 2 for the list and the details summary, 8 for the map.
     */
    private final int freeSlots;
    /**
     * Both orientation fields hold RecyclerView.HORIZONTAL or RecyclerView.VERTICAL. Only the list
     * constant differs between modes: horizontal on mobile, vertical on tablet.
     */
    private final int layoutOrientationMobileMode;
    private final int layoutOrientationTabletMode;
    private final int regularBadgeLayout;
    private final int trustYouBadgeLayout;
    private final int trustYouCategoryBadgeLayout;
    /**
     * True for the list and the details summary, false for the map; TrustYouBadgeAdapter uses it
     * to pick the dark or the regular trophy drawable.
     */
    private final boolean trustYouBadgeIconsDark;
    /**
     * Every constant passes false.
     */
    private final boolean skipTrustYouCategoryBadges;
    /**
     * The map inverts in both modes, the list only in tablet mode, and the details summary in
     * neither.
     */
    private final boolean invertedListMobileMode;
    private final boolean invertedListTabletMode;

    /**
     * Arguments are positional and several share a type, so swapping two ints or two booleans in a
     * constant still compiles but moves a layout or flag onto the wrong setting.
     */
    HotelResultBadgeLayout(
        int freeSlots, int layoutOrientationMobileMode, int layoutOrientationTabletMode,
        int regularBadgeLayout,
        int trustYouBadgeLayout, int trustYouCategoryBadgeLayout,
        boolean trustYouBadgeIconsDark, boolean skipTrustYouCategoryBadges, boolean invertedListMobileMode,
        boolean invertedListTabletMode) {
        
        this.freeSlots = freeSlots;
        this.layoutOrientationMobileMode = layoutOrientationMobileMode;
        this.layoutOrientationTabletMode = layoutOrientationTabletMode;
        this.regularBadgeLayout = regularBadgeLayout;
        this.trustYouBadgeLayout = trustYouBadgeLayout;
        this.trustYouCategoryBadgeLayout = trustYouCategoryBadgeLayout;
        this.trustYouBadgeIconsDark = trustYouBadgeIconsDark;
        this.skipTrustYouCategoryBadges = skipTrustYouCategoryBadges;
        this.invertedListMobileMode = invertedListMobileMode;
        this.invertedListTabletMode = invertedListTabletMode;
    }

    public int getFreeSlots() {
        return freeSlots;
    }

    public int getLayoutOrientationMobileMode() {
        return layoutOrientationMobileMode;
    }

    public int getLayoutOrientationTabletMode() {
        return layoutOrientationTabletMode;
    }

    public int getRegularBadgeLayout() {
        return regularBadgeLayout;
    }

    public int getTrustYouBadgeLayout() {
        return trustYouBadgeLayout;
    }

    public int getTrustYouCategoryBadgeLayout() {
        return trustYouCategoryBadgeLayout;
    }

    public boolean isInvertedListMobileMode() {
        return invertedListMobileMode;
    }

    public boolean isInvertedListTabletMode() {
        return invertedListTabletMode;
    }

    public boolean isSkipTrustYouCategoryBadges() {
        return skipTrustYouCategoryBadges;
    }

    public boolean isTrustYouBadgeIconsDark() {
        return trustYouBadgeIconsDark;
    }
}
