/*
 * Holds the amenity RecyclerView and the showAll TextView of
 * streamingsearch_stays_details_amenities_section, along with the
 * StaysDetailsAmenitiesSectionViewModel bound to them. The static factories inflate or bind the
 * layout through ViewDataBinding, which calls the constructor to store both views. The model is
 * set through the abstract setViewModel and returned by getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesSectionViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class StaysAmenitiesSectionBinding extends ViewDataBinding {

    /**
     * Only the RecyclerView reference is kept here; no adapter is attached in this class.
     */
    public final RecyclerView iconAmenities;

    public final TextView showAll;

    /**
     * Null until assigned, since the constructor leaves it unset.
     */
    protected StaysDetailsAmenitiesSectionViewModel mViewModel;

    protected StaysAmenitiesSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView iconAmenities, TextView showAll) {
        // The component, the root and the observed-field count go to ViewDataBinding before the
        // two final view fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconAmenities = iconAmenities;
        this.showAll = showAll;
    }

    /**
     * Has no body here; the concrete subclass supplies what setting the model does.
     */
    public abstract void setViewModel(StaysDetailsAmenitiesSectionViewModel viewModel);

    public StaysDetailsAmenitiesSectionViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with DataBindingUtil's default component; the root is added to the parent only if
     * attachToRoot is true.
     */
    public static StaysAmenitiesSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StaysAmenitiesSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StaysAmenitiesSectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysAmenitiesSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Both component-taking inflate overloads funnel into inflateInternal with this layout id.
        return ViewDataBinding.<StaysAmenitiesSectionBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenities_section, root, attachToRoot, component);
    }

    @Deprecated
    public static StaysAmenitiesSectionBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<StaysAmenitiesSectionBinding>inflateInternal(inflater, R.layout.streamingsearch_stays_details_amenities_section, null, false, component);
    }

    @Deprecated
    public static StaysAmenitiesSectionBinding bind(View view, Object component) {
        // Works on a view that already holds the layout, so no new views are created.
        return (StaysAmenitiesSectionBinding)bind(component, view, R.layout.streamingsearch_stays_details_amenities_section);
    }
}
