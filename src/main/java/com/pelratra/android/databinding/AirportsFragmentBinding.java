/*
 * Holds typed references to the views of the airports_fragment layout, together with the
 * AirportsViewModel bound to it. A caller gets an instance from one of the static inflate or bind
 * factories. These resolve the layout id and pass the work to ViewDataBinding, which runs the
 * constructor that fills every final view field. The model goes in through the abstract
 * setViewModel, which a concrete subclass implements, and comes back out of mViewModel through
 * getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.profile.airports.AirportsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class AirportsFragmentBinding extends ViewDataBinding {

    /**
     * Typed only as View, so nothing beyond the base View API is reachable here without a cast.
     */
    public final View divider;

    public final TextView homeAirportTitle;

    public final RecyclerView rvSecondaryAirports;

    public final RecyclerView rvSuggestedAirports;

    /**
     * A ConstraintLayout Barrier is a layout helper that places constrained views against the edge
     * of the views it references, and it draws nothing itself.
     */
    public final Barrier secondaryAirportsBarrier;

    public final TextView secondaryAirportsSearchView;

    public final TextView secondaryAirportsTitle;

    public final LinearLayout signInLayout;

    public final TextView suggestedAirportsTitle;

    public final TextView tvHomeAirport;

    public final TextView tvPageDescription;

    /**
     * The constructor never sets this, so it stays null until something assigns it; getViewModel
     * only reads it back.
     */
    protected AirportsViewModel mViewModel;

    protected AirportsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, TextView homeAirportTitle, RecyclerView rvSecondaryAirports, RecyclerView rvSuggestedAirports, Barrier secondaryAirportsBarrier, TextView secondaryAirportsSearchView, TextView secondaryAirportsTitle, LinearLayout signInLayout, TextView suggestedAirportsTitle, TextView tvHomeAirport, TextView tvPageDescription) {
        // The base class must be set up first with the binding component, the root view and the
        // count of observed fields; the view fields below are final, so each must be assigned in
        // this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.homeAirportTitle = homeAirportTitle;
        this.rvSecondaryAirports = rvSecondaryAirports;
        this.rvSuggestedAirports = rvSuggestedAirports;
        this.secondaryAirportsBarrier = secondaryAirportsBarrier;
        this.secondaryAirportsSearchView = secondaryAirportsSearchView;
        this.secondaryAirportsTitle = secondaryAirportsTitle;
        this.signInLayout = signInLayout;
        this.suggestedAirportsTitle = suggestedAirportsTitle;
        this.tvHomeAirport = tvHomeAirport;
        this.tvPageDescription = tvPageDescription;
    }

    public abstract void setViewModel(AirportsViewModel viewModel);

    public AirportsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Same as the four-argument inflate, but uses DataBindingUtil's default binding component.
     */
    public static AirportsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attaching, so the caller must add getRoot() to a view hierarchy itself.
     */
    public static AirportsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AirportsFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AirportsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates airports_fragment with the given parent and component; when
        // attachToRoot is false, the parent only supplies layout parameters.
        return ViewDataBinding.<AirportsFragmentBinding>inflateInternal(inflater, R.layout.airports_fragment, root, attachToRoot, component);
    }

    @Deprecated
    public static AirportsFragmentBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<AirportsFragmentBinding>inflateInternal(inflater, R.layout.airports_fragment, null, false, component);
    }

    @Deprecated
    public static AirportsFragmentBinding bind(View view, Object component) {
        // Attaches to an already inflated view instead of inflating a new one; the base-class
        // result is cast to this type.
        return (AirportsFragmentBinding)bind(component, view, R.layout.airports_fragment);
    }
}
