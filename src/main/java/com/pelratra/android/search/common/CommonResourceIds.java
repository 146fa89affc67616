/*
 * Constant holders for the common search views, grouped by resource kind in static nested classes.
 * Each field copies its value from the app's R class when the nested class loads, so nothing here
 * is created or computed beyond that read.
 */
package com.pelratra.android.search.common;

import com.pelratra.android.swoodoo.R;

/**
 * Resource ids of the common search views, under the group names the views use. Each is the R entry of the same name.
 */
public final class CommonResourceIds {

    /**
     * No instances; only the nested groups' static fields are used.
     */
    private CommonResourceIds() {
    }

    public static final class ColorIds {
        public static final int foreground_neutral_default = R.color.foreground_neutral_default;
    }

    public static final class DimenIds {
        public static final int font_size_x_small = R.dimen.font_size_x_small;
        public static final int gap_xx_small = R.dimen.gap_xx_small;
    }

    public static final class PluralsIds {
        /**
         * A plurals id, read with a quantity such as a stop count.
         */
        public static final int LAYOVER_STOPS = R.plurals.LAYOVER_STOPS;
    }

    public static final class StringIds {
        public static final int FLIGHT_DETAILS_STOPS_NONSTOP = R.string.FLIGHT_DETAILS_STOPS_NONSTOP;
        public static final int FLIGHT_DETAILS_STOPS_ONE_STOP_AND_DURATION = R.string.FLIGHT_DETAILS_STOPS_ONE_STOP_AND_DURATION;
        public static final int MULTIPLE_STOPS_LOWERCASE = R.string.MULTIPLE_STOPS_LOWERCASE;
        public static final int NONSTOP_LOWERCASE = R.string.NONSTOP_LOWERCASE;
        public static final int ONE_STOP_LOWERCASE = R.string.ONE_STOP_LOWERCASE;
    }

    public static final class StyleableIds {
        /**
         * The attribute set passed to obtainStyledAttributes for the layovers view; the
         * LayoversView_* ints below are indexes into the resulting TypedArray, not resource ids.
         */
        public static final int[] LayoversView = R.styleable.LayoversView;
        public static final int LayoversView_color = R.styleable.LayoversView_color;
        public static final int LayoversView_highlightColor = R.styleable.LayoversView_highlightColor;
        public static final int LayoversView_labelTextSize = R.styleable.LayoversView_labelTextSize;
        public static final int LayoversView_layoverShape = R.styleable.LayoversView_layoverShape;
        public static final int LayoversView_shapeWidth = R.styleable.LayoversView_shapeWidth;
        public static final int LayoversView_strokeWidth = R.styleable.LayoversView_strokeWidth;
    }
}
