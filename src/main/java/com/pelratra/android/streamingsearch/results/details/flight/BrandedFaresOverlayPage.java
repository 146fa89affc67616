package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelratra.android.streamingsearch.model.flight.FareFamily;

/**
 * One page of the branded fares overlay. It remembers the fare family it shows, so the pager can
 * tell which pages still match the fare families after a data change.
 */
public class BrandedFaresOverlayPage extends LinearLayout {

    private FareFamily fareFamily;

    public BrandedFaresOverlayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FareFamily getFareFamily() {
        return fareFamily;
    }

    public void setFareFamily(FareFamily fareFamily) {
        this.fareFamily = fareFamily;
    }
}
