package com.pelratra.android.streamingsearch.model.hotel.modular.topsflops;

import com.pelratra.android.swoodoo.R;

/**
 * How reviewers feel about a category or subcategory, with the colours the reviews header paints
 * it in: the category donut, and the percent within a subcategory line.
 */
public enum TopsFlopsSentiment {
    POSITIVE(R.color.foreground_positive_default, R.color.brand_green),
    NEUTRAL(R.color.foreground_neutral_default, R.color.brand_gray_dark),
    NEGATIVE(R.color.foreground_negative_default, R.color.brand_red);

    private final int colorResourceId;
    private final int subcategoryColorResourceId;

    TopsFlopsSentiment(int colorResourceId, int subcategoryColorResourceId) {
        this.colorResourceId = colorResourceId;
        this.subcategoryColorResourceId = subcategoryColorResourceId;
    }

    public int getColorResourceId() {
        return colorResourceId;
    }

    public int getSubcategoryColorResourceId() {
        return subcategoryColorResourceId;
    }

    /**
     * The sentiment the server names, in any case; NEUTRAL when it names none of these.
     */
    public static TopsFlopsSentiment fromApiKey(String key) {
        for (TopsFlopsSentiment sentiment : values()) {
            if (sentiment.name().equalsIgnoreCase(key)) {
                return sentiment;
            }
        }
        return NEUTRAL;
    }
}
