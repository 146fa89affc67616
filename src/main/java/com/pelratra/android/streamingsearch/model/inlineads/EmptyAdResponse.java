package com.pelratra.android.streamingsearch.model.inlineads;

/**
 * An ad response with no ads, used when the ads request fails so the results show without ads.
 */
public class EmptyAdResponse extends KNInlineAdResponse {

    public EmptyAdResponse() {
        super();
    }
}
