/*
 * Places an inline ad at a list position with a rank and iar. It builds the ad's click and
 * impression URLs by passing those placement values to the ad.
 */
package com.pelratra.android.streamingsearch.results.list;

import com.pelratra.android.ads.inlineads.placement.AdPlacement;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAd;

public class InlineAdItem extends AdPlacement<KNInlineAd> {

    public InlineAdItem(int position, int rank, int iar, KNInlineAd ad) {
        super(position, rank, iar, ad);
    }

    public String generateClickURL(int clickIndex) {
        return getAd().generateClickURL(getPosition(), getRank(), getIar(), clickIndex);
    }

    public String generateImpressionURL() {
        return getAd().generateImpressionURL(getPosition(), getRank(), getIar());
    }
}
