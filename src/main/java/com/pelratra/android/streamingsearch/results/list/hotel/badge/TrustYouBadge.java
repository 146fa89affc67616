/*
 * Holds the text of one trophy badge and maps it to two fixed trophy drawables, dark and regular,
 * which do not depend on the text.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge;

import com.pelratra.android.swoodoo.R;

import java.io.Serializable;

public class TrustYouBadge implements Serializable {

    private static final long serialVersionUID = 0L;

    private final String text;

    public TrustYouBadge(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Package-private, so only code in this package chooses between the two icons.
     */
    int getTrustYouTrophyDarkIcon() {
        return R.drawable.ic_trust_you_badge_trophy_dark;
    }

    int getTrustYouTrophyIcon() {
        return R.drawable.ic_trust_you_badge_trophy;
    }
}
