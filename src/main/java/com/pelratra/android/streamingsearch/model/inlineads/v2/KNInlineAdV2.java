/*
 * Keeps the fields and Parcel layout of KNInlineAd unchanged and only names the version 2 ad type.
 */
package com.pelratra.android.streamingsearch.model.inlineads.v2;

import android.os.Parcel;

import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAd;

/**
 * An inline ad as the version 2 ads api sends it.
 */
public class KNInlineAdV2 extends KNInlineAd {

    private KNInlineAdV2() {
        super();
    }

    private KNInlineAdV2(Parcel in) {
        super(in);
    }

    /**
     * Needed so that lists read with this CREATOR, as KNInlineAdResponse does, hold KNInlineAdV2
     * objects.
     */
    public static final Creator<KNInlineAdV2> CREATOR = new Creator<KNInlineAdV2>() {
        @Override
        public KNInlineAdV2 createFromParcel(Parcel in) {
            return new KNInlineAdV2(in);
        }

        @Override
        public KNInlineAdV2[] newArray(int size) {
            return new KNInlineAdV2[size];
        }
    };
}
