package com.pelratra.android.streamingsearch.results.filters;

import android.view.View;
import android.view.ViewGroup;

import com.pelratra.android.swoodoo.R;

public class FilterSpacing {

    private FilterSpacing() {
    }

    /**
     * Overwrites only the left and right margins; top and bottom are kept. The view's layout
     * params must be MarginLayoutParams, or the cast throws.
     */
    public static void adjustHorizontalMargins(FilterHost filterHost, View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        int px = getHorizontalSpacingPx(filterHost);
        layoutParams.setMargins(px, layoutParams.topMargin, px, layoutParams.bottomMargin);

        // Setting the params back is what makes the view apply the new margins.
        view.setLayoutParams(layoutParams);
    }

    public static void adjustHorizontalPadding(FilterHost filterHost, View view) {
        int px = getHorizontalSpacingPx(filterHost);
        view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }

    private static int getHorizontalSpacingPx(FilterHost filterHost) {
        // Dual-pane hosts use the filter-specific spacing; any other host uses the responsive
        // margin.
        int px = filterHost.isDualPane() ? R.dimen.filtersHorizontalSpace : R.dimen.responsiveMargin;
        return filterHost.getResources().getDimensionPixelSize(px);
    }

}
