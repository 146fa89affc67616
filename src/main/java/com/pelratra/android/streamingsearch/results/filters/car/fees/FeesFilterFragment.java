/*
 * Shows the car search fee filters (young driver, senior driver, one-way and after-hours) and
 * edits the CarFilterData owned by the hosting activity, which is cast to CarFiltersHost. A
 * snapshot of each fee filter is taken the first time that filter is seen enabled. The snapshots
 * are written to the saved-state bundle and read back on recreation, and a snapshot is refreshed
 * only while it is still null. A click toggles both the row's checkbox and the model filter, marks
 * the change as user-made and notifies the host. Reset clears all fees through the filter data.
 * onCreateView must run before onActivityCreated or onFilterDataChanged, because updateUi
 * dereferences the four layouts it assigns.
 */
package com.pelratra.android.streamingsearch.results.filters.car.fees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterTracker;
import com.pelratra.android.swoodoo.R;

public class FeesFilterFragment extends BaseFilterFragment implements CategoryFilterLayout.CategoryFilterListener {

    /**
     * Bundle keys for the four initial snapshots, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_AFTER_HOURS_FEE = "FeesFilterFragment.KEY_AFTER_HOURS_FEE";
    private static final String KEY_ONE_WAY_FEE = "FeesFilterFragment.KEY_ONE_WAY_FEE";
    private static final String KEY_SENIOR_DRIVER_FEE = "FeesFilterFragment.KEY_SENIOR_DRIVER_FEE";
    private static final String KEY_YOUNG_DRIVER_FEE = "FeesFilterFragment.KEY_YOUNG_DRIVER_FEE";

    /**
     * Snapshots of each fee filter as first seen enabled. Each stays null until then, and null is
     * also what is saved and restored.
     */
    private CategoryFilter initialAfterHoursFee;
    private CategoryFilter initialOneWayFee;
    private CategoryFilter initialSeniorDriverFee;
    private CategoryFilter initialYoungDriverFee;

    private CategoryFilterLayout afterHoursFeeLayout;
    private CategoryFilterLayout oneWayFeeLayout;
    private CategoryFilterLayout seniorDriverFeeLayout;
    private CategoryFilterLayout youngDriverFeeLayout;

    private CarFilterTracker trackingModel;

    /**
     * Assumes the hosting activity implements CarFiltersHost, otherwise the cast throws
     * ClassCastException. getActivity returns null while the fragment is detached.
     */
    private CarFiltersHost getFilterHost() {
        return (CarFiltersHost) getActivity();
    }

    /**
     * Each field is filled only while it is null and only when its filter is enabled, so later
     * data updates never replace an existing snapshot. A deepCopy is stored rather than the live
     * reference that the user's clicks toggle.
     */
    private void updateInitialFilterValues() {
        final CarFilterData filterData = getFilterHost().getFilterData();
        // With no filter data yet, the snapshots stay null so a later onFilterDataChanged can
        // still fill them.
        if (filterData == null) {
            return;
        }
        if (initialYoungDriverFee == null && CategoryFilter.isEnabled(filterData.getYoungDriverFee())) {
            initialYoungDriverFee = filterData.getYoungDriverFee().deepCopy();
        }
        if (initialSeniorDriverFee== null && CategoryFilter.isEnabled(filterData.getSeniorDriverFee())) {
            initialSeniorDriverFee = filterData.getSeniorDriverFee().deepCopy();
        }
        if (initialOneWayFee == null && CategoryFilter.isEnabled(filterData.getOneWayFee())) {
            initialOneWayFee = filterData.getOneWayFee().deepCopy();
        }
        if (initialAfterHoursFee == null && CategoryFilter.isEnabled(filterData.getAfterHoursFee())) {
            initialAfterHoursFee = filterData.getAfterHoursFee().deepCopy();
        }
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.filters_fees_title);
    }

    /**
     * With data, each layout is configured from its own fee filter with this fragment as the click
     * listener. Without data, all four layouts are hidden.
     */
    private void updateUi() {
        final CarFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null) {
            youngDriverFeeLayout.configure(filterData.getYoungDriverFee(), this);
            seniorDriverFeeLayout.configure(filterData.getSeniorDriverFee(), this);
            oneWayFeeLayout.configure(filterData.getOneWayFee(), this);
            afterHoursFeeLayout.configure(filterData.getAfterHoursFee(), this);
        } else {
            youngDriverFeeLayout.setVisibility(View.GONE);
            seniorDriverFeeLayout.setVisibility(View.GONE);
            oneWayFeeLayout.setVisibility(View.GONE);
            afterHoursFeeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getFormattedAdjustedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    @Override
    public String getTrackingLabel() {
        return "Known fees";
    }

    /**
     * The reset option is offered while FeesFilterSummary reports at least one fee filter active.
     */
    @Override
    protected boolean isShowResetOption() {
        return new FeesFilterSummary(getFilterHost()).isActive();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tracker ViewModel is scoped to this fragment. It must exist before onResume and
        // resetFilter use it.
        trackingModel = new ViewModelProvider(this).get(CarFilterTracker.class);

        updateTitle();
        // Snapshots are taken before updateUi binds the layouts to the live filters.
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onCategoryFilterLayoutClick(CategoryFilterLayout layout, CategoryFilter filter) {
        // The view checkbox and the model filter are flipped separately, so both must toggle to
        // keep the display in step with the data. The host is notified even when there is no
        // filter data to mark as user-changed.
        layout.toggleCheckbox();
        filter.toggle();
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation there is nothing to restore, and the snapshots are filled later from
        // the filter data.
        if (savedInstanceState == null) {
            return;
        }
        initialYoungDriverFee = savedInstanceState.getParcelable(KEY_YOUNG_DRIVER_FEE);
        initialSeniorDriverFee = savedInstanceState.getParcelable(KEY_SENIOR_DRIVER_FEE);
        initialOneWayFee = savedInstanceState.getParcelable(KEY_ONE_WAY_FEE);
        initialAfterHoursFee = savedInstanceState.getParcelable(KEY_AFTER_HOURS_FEE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.streamingsearch_cars_filters_feesfragment, container, false);

        youngDriverFeeLayout = view.findViewById(R.id.youngDriverFee);
        seniorDriverFeeLayout = view.findViewById(R.id.seniorDriverFee);
        oneWayFeeLayout = view.findViewById(R.id.oneWayFee);
        afterHoursFeeLayout = view.findViewById(R.id.afterHoursFee);

        // Padding depends on the host, so each of the four layouts is adjusted the same way.
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), youngDriverFeeLayout);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), seniorDriverFeeLayout);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), oneWayFeeLayout);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), afterHoursFeeLayout);

        return view;
    }

    @Override
    public void onFilterDataChanged() {
        // New data can enable filters that had no snapshot yet, so snapshots are filled before the
        // layouts are reconfigured.
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingModel.setFilter(SearchFilterTracking.CarFilter.KNOWN_FEES);

        final Bundle arguments = getArguments();
        // The search id is null when the fragment has no arguments or the key is absent, and the
        // tracker still receives that null.
        String searchId = arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID");
        trackingModel.setSearchId(searchId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_YOUNG_DRIVER_FEE, initialYoungDriverFee);
        outState.putParcelable(KEY_SENIOR_DRIVER_FEE, initialSeniorDriverFee);
        outState.putParcelable(KEY_ONE_WAY_FEE, initialOneWayFee);
        outState.putParcelable(KEY_AFTER_HOURS_FEE, initialAfterHoursFee);
    }

    @Override
    protected void resetFilter() {
        // Does nothing without filter data. Otherwise the data is reset, marked as user-changed,
        // tracked, redrawn and reported to the host, in that order, so the host sees the cleared
        // fees.
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().resetFees();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }

}
