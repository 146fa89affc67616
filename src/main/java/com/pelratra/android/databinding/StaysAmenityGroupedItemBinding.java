/*
 * Declares the data binding for one grouped amenity row of the stays details amenities list. It
 * exposes no views and only carries a StaysDetailsAmenitiesGroupedAmenityViewModel. Static bind
 * and inflate methods create it from the layout id through ViewDataBinding, defaulting to
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesGroupedAmenityViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class StaysAmenityGroupedItemBinding extends ViewDataBinding {
    /**
     * Starts null and is returned as is by getViewModel.
     */
    protected StaysDetailsAmenitiesGroupedAmenityViewModel mViewModel;

    public abstract void setViewModel(StaysDetailsAmenitiesGroupedAmenityViewModel staysDetailsAmenitiesGroupedAmenityViewModel);

    protected StaysAmenityGroupedItemBinding(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its slots for observed
        // fields from it.
        super(bindingComponent, root, localFieldCount);
    }

    public static StaysAmenityGroupedItemBinding bind(View view) {
        return StaysAmenityGroupedItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StaysAmenityGroupedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated row to root; false uses root only for layout params
        // and leaves attaching to the caller.
        return StaysAmenityGroupedItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public StaysDetailsAmenitiesGroupedAmenityViewModel getViewModel() {
        return this.mViewModel;
    }

    @Deprecated public static StaysAmenityGroupedItemBinding bind(View view, Object component) {
        return (StaysAmenityGroupedItemBinding)ViewDataBinding.bind(component, view, R.layout.streamingsearch_stays_details_amenity_grouped_amenity);
    }

    @Deprecated public static StaysAmenityGroupedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (StaysAmenityGroupedItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenity_grouped_amenity, root, attachToRoot, component);
    }

    public static StaysAmenityGroupedItemBinding inflate(LayoutInflater inflater) {
        return StaysAmenityGroupedItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static StaysAmenityGroupedItemBinding inflate(LayoutInflater inflater, Object component) {
        // Inflated with no parent and not attached, so the row carries no parent layout params.
        return (StaysAmenityGroupedItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenity_grouped_amenity, null, false, component);
    }
}
