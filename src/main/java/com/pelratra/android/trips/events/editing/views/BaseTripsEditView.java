package com.pelratra.android.trips.events.editing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the trips event views, which stack their inflated content vertically.
 */
public abstract class BaseTripsEditView extends LinearLayout {

    public BaseTripsEditView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseTripsEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
