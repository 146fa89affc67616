package com.pelratra.android.trips.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A block of a trips screen: its content is inflated into it and stacked vertically.
 */
public class TripsBaseLayout extends LinearLayout {

    public TripsBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
