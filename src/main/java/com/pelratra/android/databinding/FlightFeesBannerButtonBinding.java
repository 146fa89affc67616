/*
 * Base binding for the flight fees banner button layout, carrying a bindable FeesBannerButton view
 * model and no view fields. Inflate and bind factories create or wrap
 * streamingsearch_flights_results_listitem_flight_fees_banner_button. Overloads without a
 * component argument fall back to DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.flight.FeesBannerButton;
import com.pelratra.android.swoodoo.R;

public abstract class FlightFeesBannerButtonBinding extends ViewDataBinding {
    /**
     * The last view model passed to the concrete setViewModel is kept here; getViewModel returns
     * it unchanged, null by default.
     */
    @Bindable
    protected FeesBannerButton mViewModel;
    /**
     * The base class takes only the root and the observable slot count, since no child views are
     * exposed.
     */
    protected FlightFeesBannerButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable FeesBannerButton viewModel);
    @Nullable
    public FeesBannerButton getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FlightFeesBannerButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FlightFeesBannerButtonBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // The cast assumes this layout id produces a binding of this class.
        return (FlightFeesBannerButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_flight_fees_banner_button, null, false, component);
    }
    @NonNull
    public static FlightFeesBannerButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FlightFeesBannerButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, Object component) {
        return (FlightFeesBannerButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_flight_fees_banner_button, parent, attachToParent, component);
    }
    @NonNull
    public static FlightFeesBannerButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FlightFeesBannerButtonBinding bind(@NonNull View view, Object component) {
        return (FlightFeesBannerButtonBinding)bind(component, view, R.layout.streamingsearch_flights_results_listitem_flight_fees_banner_button);
    }
}
