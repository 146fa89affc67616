/*
 * Immutable, serializable holder for the text of one category badge, which carries no icon.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge;

import java.io.Serializable;

public class TrustYouCategoryBadge implements Serializable {

    private static final long serialVersionUID = 0L;

    private final String text;

    public TrustYouCategoryBadge(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
