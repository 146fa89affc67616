/*
 * Holds the two TextViews of streamingsearch_flights_horizontal_filters_bags_button together with
 * the BagsFilterViewModel bound to them. The static factories inflate or bind that layout through
 * ViewDataBinding, and the constructor records both views. The model is set through the abstract
 * setViewModel and read through getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.bagsandfees.BagsFilterViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightBagsFilterButtonBinding extends ViewDataBinding {

    public final TextView feesCount;

    public final TextView horizontalFilterBagsButton;

    /**
     * The constructor does not set this, so getViewModel returns null until something assigns it.
     */
    protected BagsFilterViewModel mViewModel;

    protected FlightBagsFilterButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView feesCount, TextView horizontalFilterBagsButton) {
        // The base class receives the component, the root and the observed-field count before the
        // two view fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.feesCount = feesCount;
        this.horizontalFilterBagsButton = horizontalFilterBagsButton;
    }

    public abstract void setViewModel(BagsFilterViewModel viewModel);

    public BagsFilterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component; the parent supplies layout parameters, and the
     * inflated root is added to it only when attachToRoot is true.
     */
    public static FlightBagsFilterButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FlightBagsFilterButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FlightBagsFilterButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightBagsFilterButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Both component-taking inflate overloads end in inflateInternal with this layout id; this
        // one passes the caller's parent and attach flag through unchanged.
        return ViewDataBinding.<FlightBagsFilterButtonBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_horizontal_filters_bags_button, root, attachToRoot, component);
    }

    @Deprecated
    public static FlightBagsFilterButtonBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FlightBagsFilterButtonBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_horizontal_filters_bags_button, null, false, component);
    }

    @Deprecated
    public static FlightBagsFilterButtonBinding bind(View view, Object component) {
        // Expects a view that already contains this layout, and no inflation takes place.
        return (FlightBagsFilterButtonBinding)bind(component, view, R.layout.streamingsearch_flights_horizontal_filters_bags_button);
    }
}
