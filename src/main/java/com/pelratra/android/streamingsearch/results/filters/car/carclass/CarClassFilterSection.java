/*
 * Connects the inline car class layout on the results page to BaseOptionFilterDelegate and
 * CarFiltersNavigationFragment. updateUi gives the layout the current options, the active state
 * and a set of callbacks. Row taps come back through onFilterStateChanged, while more and reset
 * taps go to the navigation fragment. The host activity, cast to CarFiltersHost, holds the filter
 * data and formats prices.
 */
package com.pelratra.android.streamingsearch.results.filters.car.carclass;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.BaseOptionFilterDelegate;

import java.util.List;

/**
 * Class responsible for displaying the vehicle class exposed/inline filter on the car results page
 */
public class CarClassFilterSection extends BaseOptionFilterDelegate {

    private CarClassExposedFilterLayout carClassExposedFilterLayout;
    private CarFiltersNavigationFragment navigationFragment;

    public CarClassFilterSection(FragmentActivity activity,
                                 CarFiltersNavigationFragment navigationFragment,
                                 CarClassExposedFilterLayout carClassExposedFilterLayout) {
        super(activity);
        this.navigationFragment = navigationFragment;
        this.carClassExposedFilterLayout = carClassExposedFilterLayout;
    }

    private void onExposedResetClicked() {
        // Both exposed reset paths, the reset button bound here and the one passed through
        // updateUi, end in the navigation fragment's resetCarClassFilterState.
        navigationFragment.resetCarClassFilterState();
    }

    private void onResetAllClicked() {
        navigationFragment.resetCarClassFilterState();
    }

    private CarFiltersHost getFilterHost() {
        return ((CarFiltersHost) activity);
    }

    private String getFormattedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    private void onMoreClicked() {
        // The more button opens the full car class filter screen through the navigation fragment.
        navigationFragment.openCarClassFilterFragment();
    }

    @Override
    protected List<OptionFilter> getFilterOptions() {
        return getFilterHost().getFilterData().getCarClass();
    }

    @Override
    protected boolean isFilterVisible() {
        return getFilterHost().getFilterData() != null && OptionFilter.isAnyEnabled(getFilterHost().getFilterData().getCarClass());
    }

    @Override
    protected void onFilterStateChanged() {
        // Only the reset button is refreshed here, not the rows, because the tapped row has
        // already toggled its own view.
        if (isFilterVisible()) {
            final CarClassFilterStatus filterStatus = new CarClassFilterStatus(getFilterHost());
            carClassExposedFilterLayout.updateResetButton(filterStatus.isActive(), this::onExposedResetClicked);
        }
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        // The options menu is invalidated so the activity rebuilds its menu after the change,
        // before the host is told.
        activity.invalidateOptionsMenu();
        getFilterHost().onFilterStateChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void updateUi() {
        // When the section is not visible, the layout is left as it was, showing whatever it last
        // drew.
        if (isFilterVisible()) {
            final CarClassFilterStatus filterStatus = new CarClassFilterStatus(getFilterHost());
            carClassExposedFilterLayout.updateUi(getFilterOptions(),
                    filterStatus.isActive(),
                    this::getFormattedPrice,
                    this::onFilterStateChanged,
                    this::onMoreClicked,
                    this::onResetAllClicked);
        }
    }

}
