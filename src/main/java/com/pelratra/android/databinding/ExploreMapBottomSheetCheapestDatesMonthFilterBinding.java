/*
 * Abstract binding for the explore_map_bottom_sheet_cheapest_dates_month_filter layout, holding
 * only a CheapestDatesViewModel and no view fields. A subclass implements setViewModel and does
 * the binding. The static overloads inflate or bind that layout, using
 * DataBindingUtil.getDefaultComponent() when no component is given, and all return this abstract
 * type.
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

import com.pelratra.android.explore.details.CheapestDatesViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetCheapestDatesMonthFilterBinding extends ViewDataBinding {
    @Bindable
    protected CheapestDatesViewModel mViewModel;

    /**
     * Takes no view arguments, so code using this binding reaches its views only through
     * getRoot(); only the local field count goes on to the superclass.
     */
    protected ExploreMapBottomSheetCheapestDatesMonthFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable CheapestDatesViewModel viewModel);

    /**
     * Returns what setViewModel last stored, null before the first call.
     */
    @Nullable
    public CheapestDatesViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ExploreMapBottomSheetCheapestDatesMonthFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent: the root's layout params are dropped and the caller attaches the
     * view.
     */
    @NonNull
    public static ExploreMapBottomSheetCheapestDatesMonthFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ExploreMapBottomSheetCheapestDatesMonthFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ExploreMapBottomSheetCheapestDatesMonthFilterBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ExploreMapBottomSheetCheapestDatesMonthFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ExploreMapBottomSheetCheapestDatesMonthFilterBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter, null, false, component);
    }
    @NonNull
    public static ExploreMapBottomSheetCheapestDatesMonthFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast holds only when view is the root of this layout.
     */
    @Deprecated
    @NonNull
    public static ExploreMapBottomSheetCheapestDatesMonthFilterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ExploreMapBottomSheetCheapestDatesMonthFilterBinding)bind(component, view, R.layout.explore_map_bottom_sheet_cheapest_dates_month_filter);
    }
}
