/*
 * Static helpers that set the visibility and content of results list controls: the filters card,
 * the filters button with its active count, the fees and flights toggles, and the map toggle. Each
 * public method does nothing when its first view argument is null. Optional frame views are hidden
 * or shown together with their toggle.
 */
package com.pelratra.android.streamingsearch.results.list.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelratra.android.appbase.ui.component.map.ResultsFabResourcesProvider;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;
import com.pelratra.android.swoodoo.R;

public class ResultsListViews {

    private ResultsListViews() {}

    public static void updateFiltersCardVisibility(View view, CarSearchState searchState) {
        if (view == null) {
            return;
        }

        // The card is shown only when the state, its poll response and a raw results count above
        // zero are all present; a count of 0 hides it with GONE.
        boolean hasResults = searchState != null && searchState.getPollResponse() != null && searchState.getPollResponse().getRawResultsCount() > 0;
        view.setVisibility(hasResults ? View.VISIBLE : View.GONE);
    }

    public static void updateFiltersUi(View view, int numberOfFiltersApplied) {
        if (view == null) {
            return;
        }

        View iconImageView = view.findViewById(R.id.icon);
        TextView activeCountTextView = (TextView) view.findViewById(com.pelratra.android.swoodoo.R.id.activeCount);
        // With filters applied, the count replaces the icon; for example, 2 filters hide the icon
        // and show the formatted 2 in activeCount.
        if (numberOfFiltersApplied > 0) {
            iconImageView.setVisibility(View.GONE);
            activeCountTextView.setVisibility(View.VISIBLE);
            activeCountTextView.setText(StringUtils.formatIntForDisplay(numberOfFiltersApplied));
        } else {
            iconImageView.setVisibility(View.VISIBLE);
            activeCountTextView.setVisibility(View.GONE);
        }
    }

    public static void updateToggleFeesUi(View toggleFeesView, View toggleFeesFrameView, boolean isVisible) {
        if (toggleFeesView == null) {
            return;
        }

        if (isVisible) {
            toggleFeesView.setVisibility(View.VISIBLE);
            // The fees frame is optional and is skipped when null.
            if (toggleFeesFrameView != null) {
                toggleFeesFrameView.setVisibility(View.VISIBLE);
            }
        } else {
            toggleFeesView.setVisibility(View.GONE);
            if (toggleFeesFrameView != null) {
                toggleFeesFrameView.setVisibility(View.GONE);
            }
        }
    }

    public static void updateToggleFlightsUi(View toggleFlightsView, View toggleFlightsFrameView, boolean isVisible) {
        if (toggleFlightsView == null) {
            return;
        }

        if (isVisible) {
            // toggleFlightsFrameView is used without a null check, so it must be non-null whenever
            // toggleFlightsView is.
            toggleFlightsView.setVisibility(View.VISIBLE);
            toggleFlightsFrameView.setVisibility(View.VISIBLE);
        } else {
            toggleFlightsView.setVisibility(View.GONE);
            toggleFlightsFrameView.setVisibility(View.GONE);
        }
    }

    public static void updateToggleMapUi(
            View toggleMapView,
            View toggleMapFrameView,
            boolean hasMapResults,
            boolean hasTransformedResults,
            boolean showingMap,
            boolean isMapVisible,
            boolean mapEnabled,
            @NonNull ResultsFabResourcesProvider iconResourceProvider) {

        if (toggleMapView == null) {
            return;
        }

        // The toggle needs the map to be enabled and either map results or transformed results;
        // otherwise it and its frame are hidden.
        if (mapEnabled && (hasMapResults || hasTransformedResults)) {
            ImageView toggleMapImageView = (ImageView) toggleMapView.findViewById(R.id.icon);

            // The icon and label name the view the user would switch to: while showingMap is true
            // they show the list icon and the show list text.
            toggleMapImageView.setImageResource(showingMap ? iconResourceProvider.getResources().getListDrawableRes()
                    : iconResourceProvider.getResources().getMapDrawableRes());

            TextView toggleMapTextView = (TextView) toggleMapView.findViewById(R.id.text);
            toggleMapTextView.setText(
                    showingMap ? com.pelratra.android.swoodoo.R.string.HOTEL_RESULTS_SHOW_LIST_VIEW_BUTTON
                            : com.pelratra.android.swoodoo.R.string.HOTEL_RESULTS_SHOW_MAP_VIEW_BUTTON);

            // Even when the map is available, isMapVisible hides the toggle and its frame.
            toggleMapView.setVisibility(isMapVisible ? View.GONE : View.VISIBLE);
            if (toggleMapFrameView != null) {
                toggleMapFrameView.setVisibility(isMapVisible ? View.GONE : View.VISIBLE);
            }
        } else {
            toggleMapView.setVisibility(View.GONE);
            if (toggleMapFrameView != null) {
                toggleMapFrameView.setVisibility(View.GONE);
            }
        }
    }

}
