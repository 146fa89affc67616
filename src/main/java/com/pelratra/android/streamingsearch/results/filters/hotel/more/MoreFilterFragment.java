/*
 * Shows the "more" hotel filters: three on/off category toggles for no price, deals only and no
 * photos, placed inside one container. onCreateView inflates the layout and keeps the container
 * and the three CategoryFilterLayout views in fields. setupObservers then ties the container's
 * visibility to the view model and reconfigures each toggle whenever the model publishes a new
 * CategoryFilterModel for it. setupObservers needs onCreateView to have run first, because the
 * observers use those fields.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelratra.android.streamingsearch.results.filters.CategoryFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterModel;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.streamingsearch.results.filters.hotel.BaseHotelFilterFragment;
import com.pelratra.android.swoodoo.R;

public class MoreFilterFragment extends BaseHotelFilterFragment<MoreFilterViewModel> implements TrackableFilter {

    private ViewGroup filtersLayout;

    private CategoryFilterLayout noPrice;

    private CategoryFilterLayout dealsOnly;

    private CategoryFilterLayout noPhotos;

    @Override
    protected Class<MoreFilterViewModel> getModelClass() {
        return MoreFilterViewModel.class;
    }

    @Override
    public String getTrackingLabel() {
        return "More";
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_OTHER_TITLE;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {

        View rootLayout = layoutInflater.inflate(R.layout.hotel_search_filters_morefragment, parent, false);

        filtersLayout = (ViewGroup) rootLayout.findViewById(R.id.filtersLayout);

        noPrice = (CategoryFilterLayout) rootLayout.findViewById(R.id.noPrice);
        dealsOnly = (CategoryFilterLayout) rootLayout.findViewById(R.id.dealsOnly);
        noPhotos = (CategoryFilterLayout) rootLayout.findViewById(R.id.noPhotos);

        return rootLayout;
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();

        // Visibility is tied to the container that holds all three toggles, not to each toggle
        // separately.
        addVisibilityObserver(filtersLayout);

        // The fragment is the lifecycle owner, so LiveData delivers updates only while it is
        // started and drops these observers when it is destroyed.
        model.getNoPriceLiveData().observe(this, this::bindNoPrice);
        model.getDealsOnlyLiveData().observe(this, this::bindDealsOnly);
        model.getNoPhotosLiveData().observe(this, this::bindNoPhotos);
    }

    /**
     * useDynamicFilters is read on every update, so each new model is configured with the current
     * mode rather than the one at setup.
     */
    private void bindNoPrice(CategoryFilterModel filterModel) {
        noPrice.configure(filterModel, model.useDynamicFilters());
    }

    private void bindDealsOnly(CategoryFilterModel filterModel) {
        dealsOnly.configure(filterModel, model.useDynamicFilters());
    }

    private void bindNoPhotos(CategoryFilterModel filterModel) {
        noPhotos.configure(filterModel, model.useDynamicFilters());
    }

}
