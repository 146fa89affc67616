/*
 * Filter dialog with three separate category rows, noPrice, dealsOnly and noPhotos, each bound to
 * its own live data in the view model. The rows are found in onCreateView, and the observers are
 * added in setupObservers, which the base class calls from onActivityCreated once the view exists.
 * The whole block hides or shows through the shared visibility observer.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelratra.android.streamingsearch.results.filters.CategoryFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.streamingsearch.results.filters.hotel.AbsFilterFragment;
import com.pelratra.android.swoodoo.R;

public class MoreOptionsFilterFragment extends AbsFilterFragment<MoreOptionsViewModel> implements TrackableFilter {
    private ViewGroup filtersLayout;
    private CategoryFilterLayout noPrice;
    private CategoryFilterLayout dealsOnly;
    private CategoryFilterLayout noPhotos;

    @Override
    protected Class<MoreOptionsViewModel> getModelClass() {
        return MoreOptionsViewModel.class;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_search_filters_morefragment, container, false);
        filtersLayout = view.findViewById(R.id.filtersLayout);
        noPrice = view.findViewById(R.id.noPrice);
        dealsOnly = view.findViewById(R.id.dealsOnly);
        noPhotos = view.findViewById(R.id.noPhotos);
        return view;
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        addVisibilityObserver(filtersLayout);
        // Each update passes the new value plus the model's dynamic-filter flag as read at that
        // moment, so a row picks up the flag whenever its own value changes, but a change to the
        // flag alone does not reconfigure any row.
        model.getNoPriceLiveData().observe(this, value -> noPrice.configure(
                value,
                model.useDynamicFilters().booleanValue()
        ));
        model.getDealsOnlyLiveData().observe(this, value -> dealsOnly.configure(
                value,
                model.useDynamicFilters().booleanValue()
        ));
        model.getNoPhotosLiveData().observe(this, value -> noPhotos.configure(
                value,
                model.useDynamicFilters().booleanValue()
        ));
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_OTHER_TITLE;
    }

    @Override
    public String getTrackingLabel() {
        return "More";
    }
}
