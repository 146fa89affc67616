/*
 * Supplies the property type filter screen by binding the shared option-set fragment to
 * PropertyTypesFilterViewModel, with its own title resource and the "Property Type" tracking
 * label; all list handling comes from AbsOptionFilterSetFragment.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.propertytypes;

import com.pelratra.android.streamingsearch.results.filters.hotel.AbsOptionFilterSetFragment;
import com.pelratra.android.swoodoo.R;

public class PropertyTypesFilterFragment extends AbsOptionFilterSetFragment<PropertyTypesFilterViewModel> {

    @Override
    public String getTrackingLabel() {
        return "Property Type";
    }

    @Override
    protected Class<PropertyTypesFilterViewModel> getModelClass() {
        return PropertyTypesFilterViewModel.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_PROPERTY_TYPE_TITLE;
    }

}
