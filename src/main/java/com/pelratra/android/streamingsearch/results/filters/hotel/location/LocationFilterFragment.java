/*
 * Shows the hotel location filter: the name of the chosen reference location, the distance slider
 * and the only-hotels-in-city option, each bound to a LiveData of LocationFilterViewModel. Tapping
 * the set-location view launches a location search for the current city ids. An OK result from
 * that search is cast to a lat/lon result and handed to the view model. The view model updates the
 * filter, which in turn re-emits the name and slider models.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.model.SmartyLatLonResultBase;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.hotel.BaseHotelFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterModel;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class LocationFilterFragment extends BaseHotelFilterFragment<LocationFilterViewModel> implements TrackableFilter {

    private ViewGroup filtersLayout;

    private TextView locationName;
    private LocationFilterDistanceSliderLayout distanceSlider;
    private CategoryFilterLayout onlyHotelsInCity;

    /**
     * Passes the view model's current city ids and search location into the search intent and
     * turns off recent locations; the same request code resource identifies the reply in
     * onActivityResult.
     */
    private void openLocationSearch(View v) {
        Intent smartyIntent = new SmartyIntentBuilder(v.getContext())
                .setSmartyKind(SmartyKind.HOTEL_LOCATION_FILTER)
                .setSmartyHint(R.string.SMARTY_HINT_TEXT_HOTEL_LOCATION_FILTER)
                .setCityIds(model.getCtids())
                .setRecentLocationsEnabled(false)
                .setVestigoDataBundle(KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFilterHotelLocation(model.getHotelSearchLocation()))
                .build();
        startActivityForResult(smartyIntent, getResources().getInteger(R.integer.REQUEST_SMARTY_HOTEL_LOCATION_FILTER));
    }

    private void updateOnlyHotelsInCity(CategoryFilterModel filterModel) {
        onlyHotelsInCity.configure(filterModel, model.useDynamicFilters());
    }

    @Override
    protected Class<LocationFilterViewModel> getModelClass() {
        return LocationFilterViewModel.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to this request is used; a cancelled search or any other request leaves
        // the filter unchanged.
        if (requestCode == getResources().getInteger(R.integer.REQUEST_SMARTY_HOTEL_LOCATION_FILTER) && resultCode == Activity.RESULT_OK) {
            model.setLocationReference((SmartyLatLonResultBase) SmartyResultUtils.getSmartyItem(data));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the container adds the view itself. The click listener
        // is the only interaction wired here; the rest waits for setupObservers.
        View view = inflater.inflate(R.layout.hotel_search_filters_locationfragment, container, false);
        filtersLayout = view.findViewById(R.id.filtersLayout);
        locationName = view.findViewById(R.id.locationName);
        distanceSlider = view.findViewById(R.id.distanceSlider);
        onlyHotelsInCity = view.findViewById(R.id.onlyHotelsInCity);
        final View setLocation = view.findViewById(R.id.setLocation);
        setLocation.setOnClickListener(this::openLocationSearch);
        return view;
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        addVisibilityObserver(filtersLayout);
        model.getLocationName().observe(this, locationName::setText);
        model.getSliderModel().observe(this, distanceSlider::updateUi);
        model.getOnlyHotelsInCityModel().observe(this, this::updateOnlyHotelsInCity);
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_LOCATION_TITLE;
    }

    @Override
    public String getTrackingLabel() {
        // Fixed, untranslated label used for tracking, separate from the localized title.
        return "Location";
    }
}
