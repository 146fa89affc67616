/*
 * Abstract binding for the explore distance filter layout, exposing its container, divider,
 * flight-duration slider, stops view and two labels together with a FilterPanelViewModel. The
 * subclass constructor hands each view in once and implements setViewModel; this class only stores
 * them. The static inflate and bind overloads all end in ViewDataBinding calls with
 * R.layout.explore_horizontal_distance_filter, filling in DataBindingUtil.getDefaultComponent()
 * when no component is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.explore.filter.dates.FilterPanelViewModel;
import com.pelratra.android.explore.filters.views.ExploreHorizontalFlightStopsView;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreHorizontalDistanceFilterBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout distanceFilterView;
    @NonNull
    public final View distanceLayoutDivider;
    /**
     * Typed as the custom HorizontalSlider and ExploreHorizontalFlightStopsView classes, so
     * callers reach their own methods without casting.
     */
    @NonNull
    public final HorizontalSlider flightDurationFilterSlider;
    @NonNull
    public final ExploreHorizontalFlightStopsView flightStopsLayout;
    @NonNull
    public final TextView tvFlightDuration;
    @NonNull
    public final TextView tvStopsTitle;
    @Bindable
    protected FilterPanelViewModel mViewModel;

    /**
     * Views after _localFieldCount must arrive in this order; _localFieldCount is how many
     * observables the subclass registers.
     */
    protected ExploreHorizontalDistanceFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout distanceFilterView, View distanceLayoutDivider, HorizontalSlider flightDurationFilterSlider
        , ExploreHorizontalFlightStopsView flightStopsLayout, TextView tvFlightDuration, TextView tvStopsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.distanceFilterView = distanceFilterView;
        this.distanceLayoutDivider = distanceLayoutDivider;
        this.flightDurationFilterSlider = flightDurationFilterSlider;
        this.flightStopsLayout = flightStopsLayout;
        this.tvFlightDuration = tvFlightDuration;
        this.tvStopsTitle = tvStopsTitle;
    }
    public abstract void setViewModel(@Nullable FilterPanelViewModel viewModel);

    @Nullable
    public FilterPanelViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Fills in the default component and defers to the four-argument overload, which does the
     * inflation.
     */
    @NonNull
    public static ExploreHorizontalDistanceFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExploreHorizontalDistanceFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ExploreHorizontalDistanceFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, typed by the explicit type
        // argument.
        return ViewDataBinding.<ExploreHorizontalDistanceFilterBinding>inflateInternal(inflater, R.layout.explore_horizontal_distance_filter, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ExploreHorizontalDistanceFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ExploreHorizontalDistanceFilterBinding>inflateInternal(inflater, R.layout.explore_horizontal_distance_filter, null, false, component);
    }
    /**
     * view must be the root of an explore_horizontal_distance_filter layout; the two-argument
     * overload casts the found binding to this type.
     */
    @NonNull
    public static ExploreHorizontalDistanceFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ExploreHorizontalDistanceFilterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ExploreHorizontalDistanceFilterBinding)bind(component, view, R.layout.explore_horizontal_distance_filter);
    }
}
