/*
 * Shows the five quality filter rows and keeps them in step with the host's filter data.
 * onCreateView finds the rows and pads them. onActivityCreated creates the tracker and fills the
 * rows, and onFilterDataChanged refills them. A row click flips both the row's checkbox and its
 * filter, marks the change as the user's and tells the host. resetFilter clears every quality
 * option and redraws the rows. Tracking uses a view model scoped to this fragment, whose filter
 * and search id are set again on every resume.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.quality;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.swoodoo.R;

/**
 * Filter screen for the flight quality options (code share, bad itinerary, hacker fare, red eye
 * and wifi). Each option is a CategoryFilter row, and a click on a row toggles that filter and
 * notifies the host.
 */
public class QualityFilterFragment extends BaseFilterFragment implements CategoryFilterLayout.CategoryFilterListener {

    /**
     * Set in onCreateView and read by updateUi, so updateUi must not run before the view is
     * created.
     */
    private CategoryFilterLayout codeShareLayout;
    private CategoryFilterLayout badItinLayout;
    private CategoryFilterLayout hackFaresLayout;
    private CategoryFilterLayout redEyeLayout;
    private CategoryFilterLayout wifiLayout;

    /**
     * Created in onActivityCreated; onResume and resetFilter use it and depend on that having run
     * first.
     */
    private FlightFilterTracker trackingModel;

    /**
     * Requires the hosting activity to implement FlightFilterHost; otherwise the cast throws
     * ClassCastException.
     */
    private FlightFilterHost getFilterHost() {
        return (FlightFilterHost) getActivity();
    }

    /**
     * Without filter data, all rows are hidden. They are configured again on the next data change.
     */
    private void updateUi() {
        // Read once, so all five rows are configured from the same data object.
        final FlightFilterData filterData = getFilterHost().getFilterData();
        // This fragment is passed as the listener, so a click on any row comes back to
        // onCategoryFilterLayoutClick.
        codeShareLayout.configure(filterData == null ? null : filterData.getCodeShare(), this);
        badItinLayout.configure(filterData == null ? null : filterData.getBadItin(), this);
        hackFaresLayout.configure(filterData == null ? null : filterData.getHackFares(), this);
        redEyeLayout.configure(filterData == null ? null : filterData.getRedEye(), this);
        wifiLayout.configure(filterData == null ? null : filterData.getWifi(), this);
    }

    @Override
    public String getFormattedAdjustedPrice(int price) {
        // Price formatting is left to the host.
        return getFilterHost().getFormattedPrice(price);
    }

    @Override
    public String getTrackingLabel() {
        return "Quality";
    }

    @Override
    protected boolean isShowResetOption() {
        // A new proxy reads the host's current data on each call, so the reset option follows the
        // latest state.
        return new QualityFilterProxy(getFilterHost()).isActive();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);
        getFilterHost().setFilterTitle(R.string.filters_quality_title);
        // onCreateView has already run at this point, so the row layouts exist.
        updateUi();
    }

    @Override
    public void onCategoryFilterLayoutClick(CategoryFilterLayout layout, CategoryFilter filter) {
        // The checkbox and the filter model are toggled separately, so both flip here.
        layout.toggleCheckbox();
        filter.toggle();
        if (getFilterHost().getFilterData() != null) {
            // The source is set before the host is notified, so the host sees this change as the
            // user's.
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.streamingsearch_flights_filters_qualityfragment, container, false);

        codeShareLayout = view.findViewById(R.id.codeShare);
        badItinLayout = view.findViewById(R.id.badItin);
        hackFaresLayout = view.findViewById(R.id.hackFares);
        redEyeLayout = view.findViewById(R.id.redEye);
        wifiLayout = view.findViewById(R.id.wifi);

        FilterSpacing.adjustHorizontalPadding(getFilterHost(), codeShareLayout);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), badItinLayout);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), hackFaresLayout);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), redEyeLayout);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), wifiLayout);

        return view;
    }

    @Override
    public void onFilterDataChanged() {
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.FlightFilter.QUALITY);
        final Bundle arguments = getArguments();
        // With no arguments the search id is null.
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    protected void resetFilter() {
        // Without filter data the reset does nothing at all, including no tracking event.
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().resetQuality();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            // The reset is tracked only when data exists and the reset actually runs.
            trackingModel.trackReset();
            // The rows are refreshed before the host hears of the change.
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }
}
