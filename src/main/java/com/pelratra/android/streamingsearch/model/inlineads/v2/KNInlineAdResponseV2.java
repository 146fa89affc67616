/*
 * Marks a response as coming from the version 2 ads api while reusing every field, parse default
 * and Parcel layout of KNInlineAdResponse.
 */
package com.pelratra.android.streamingsearch.model.inlineads.v2;

import android.os.Parcel;

import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse;

/**
 * The answer of the version 2 ads api.
 */
public class KNInlineAdResponseV2 extends KNInlineAdResponse {

    private KNInlineAdResponseV2() {
        super();
    }

    private KNInlineAdResponseV2(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes unparcelling give back this subtype rather than the base class;
     * writing is inherited unchanged.
     */
    public static final Creator<KNInlineAdResponseV2> CREATOR = new Creator<KNInlineAdResponseV2>() {
        @Override
        public KNInlineAdResponseV2 createFromParcel(Parcel in) {
            return new KNInlineAdResponseV2(in);
        }

        @Override
        public KNInlineAdResponseV2[] newArray(int size) {
            return new KNInlineAdResponseV2[size];
        }
    };
}
