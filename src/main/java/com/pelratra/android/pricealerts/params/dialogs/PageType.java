/*
 * Lists the detail page types in a fixed order, and each one carries the string resource used for
 * its tab title.
 */
package com.pelratra.android.pricealerts.params.dialogs;

import com.pelratra.android.swoodoo.R;

/**
 * Page types, each with the string resource of its tab title
 */
public enum PageType {

    /**
     * PageTypeDialog stores and reads these constants by ordinal and lists them in this order, so
     * reordering them changes both the rows and what a stored ordinal means.
     */
    LOWEST_FARES(R.string.FAREALERT_DETAIL_LOWEST_SCREEN_TITLE),
    TOP_CITIES(R.string.FAREALERT_DETAIL_TOPCITIES_SCREEN_TITLE),
    EXACT_DATES_ROUND_TRIP(R.string.FAREALERT_DETAIL_EXACT_ROUND_TRIP_SCREEN_TITLE),
    EXACT_DATES_ONE_WAY(R.string.FAREALERT_DETAIL_EXACT_ONE_WAY_SCREEN_TITLE);

    private final int tabTitleId;

    PageType(int tabTitleId) {
        this.tabTitleId = tabTitleId;
    }

    public int getTabTitleId() {
        return tabTitleId;
    }
}
