package com.pelratra.android;

import com.pelratra.android.swoodoo.R;

/**
 * Styleable attribute sets read by the app's custom views. Each is the R.styleable entry of the same name.
 */
public final class Styleable {
    public static final int[] FlightDetailsHeaderLayout = R.styleable.FlightDetailsHeaderLayout;
    public static final int[] LoginTypeHighlightedOptionButton = R.styleable.LoginTypeHighlightedOptionButton;
}
