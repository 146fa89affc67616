/*
 * Keeps references to the carousel and the title of
 * streamingsearch_hotels_details_press_coverage_layout, and holds the
 * HotelDetailsPressCoverageViewModel bound to that layout. Instances come from the static inflate
 * or bind factories, which hand off to ViewDataBinding and, through it, to the constructor that
 * stores both views. The model enters through the abstract setViewModel and is returned as is by
 * getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsPressCoverageViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelPressCoverageBinding extends ViewDataBinding {

    /**
     * Only the view reference is kept; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView pressCoverageCarousel;

    public final TextView pressCoverageTitle;

    /**
     * Unassigned by the constructor, so it reads as null until something sets it.
     */
    protected HotelDetailsPressCoverageViewModel mViewModel;

    protected HotelPressCoverageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView pressCoverageCarousel, TextView pressCoverageTitle) {
        // The super call must come first; after it, the two final view fields are assigned in
        // parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.pressCoverageCarousel = pressCoverageCarousel;
        this.pressCoverageTitle = pressCoverageTitle;
    }

    public abstract void setViewModel(HotelDetailsPressCoverageViewModel viewModel);

    public HotelDetailsPressCoverageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Forwards to the four-argument overload with DataBindingUtil's default component.
     */
    public static HotelPressCoverageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attaching, so the caller places getRoot() in a hierarchy
     * itself.
     */
    public static HotelPressCoverageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HotelPressCoverageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelPressCoverageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflation goes through inflateInternal with this layout's id and the given component.
        return ViewDataBinding.<HotelPressCoverageBinding>inflateInternal(inflater, R.layout.streamingsearch_hotels_details_press_coverage_layout, root, attachToRoot, component);
    }

    @Deprecated
    public static HotelPressCoverageBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<HotelPressCoverageBinding>inflateInternal(inflater, R.layout.streamingsearch_hotels_details_press_coverage_layout, null, false, component);
    }

    @Deprecated
    public static HotelPressCoverageBinding bind(View view, Object component) {
        // The base bind returns a ViewDataBinding for the view's layout, which is cast to this
        // class.
        return (HotelPressCoverageBinding)bind(component, view, R.layout.streamingsearch_hotels_details_press_coverage_layout);
    }
}
