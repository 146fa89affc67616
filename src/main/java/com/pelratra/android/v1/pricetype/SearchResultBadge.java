/*
 * Maps a car result badge to one of three display styles by matching constant names. Each style
 * holds a color, label and icon resource id. OTHER is the fallback and stores 0 for its label and
 * icon, so callers get no label or icon resource from it.
 */
package com.pelratra.android.v1.pricetype;

import com.pelratra.android.streamingsearch.model.car.CarBadge;
import com.pelratra.android.swoodoo.R;

public enum SearchResultBadge {
    PRIVATE_LOCKED(R.color.privateDealsColor, R.string.PRIVATE_DEAL_CAPS, R.drawable.ic_private_deals_teaser),
    PRIVATE_UNLOCKED(R.color.privateDealsColor, R.string.DEAL_UNLOCKED_V2, R.drawable.ic_private_deals_teaser),
    OTHER(R.color.text_black, 0, 0);

    private final int badgeIconResourceId;

    private final int badgeLabelResourceId;

    private final int colorResourceId;

    SearchResultBadge(int colorResourceId, int badgeLabelResourceId, int badgeIconResourceId) {
        this.colorResourceId = colorResourceId;
        this.badgeLabelResourceId = badgeLabelResourceId;
        this.badgeIconResourceId = badgeIconResourceId;
    }

    /**
     * Any CarBadge whose name has no matching constant here gives OTHER. A null badge also gives
     * OTHER, because the NullPointerException from name() is caught.
     */
    public static SearchResultBadge fromSearchResultBadge(CarBadge badge) {
        try {
            return SearchResultBadge.valueOf(badge.name());
        } catch (Exception ex) {
            return OTHER;
        }
    }

    public int getBadgeIconResourceId() {
        return badgeIconResourceId;
    }

    public int getBadgeLabelResourceId() {
        return badgeLabelResourceId;
    }

    public int getColorResourceId() {
        return colorResourceId;
    }

}
