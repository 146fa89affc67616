/*
 * Holds the views of the flight search form layout and creates bindings for it. A subclass fills
 * the view fields through the constructor and implements setViewModel. The static methods here
 * inflate the layout or bind an existing view and return the result as this type.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Abstract because setViewModel and the binding logic come from a subclass that the data binding
 * library picks for R.layout.flight_search_form_fragment.
 */
public abstract class FlightSearchFormFragmentBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor, so it always refers to the view in
     * this binding's own layout.
     */
    public final TextView addFlight;
    public final SwitchCompat businessTripSwitch;
    public final ImageView close;
    public final LinearLayout container;
    public final ScrollView scrollView;
    public final TextView searchOptionBags;
    public final TextView searchOptionCabinClass;
    public final TextView searchOptionStops;
    public final TextView searchOptionTravelers;
    public final TabLayout tabs;
    public final View transitionTarget;
    /**
     * Written by the subclass's setViewModel and null until then.
     */
    protected FlightSearchFormViewModel mViewModel;

    /**
     * localFieldCount is the count of observable fields the subclass tracks. It is forwarded
     * unchanged to ViewDataBinding.
     */
    protected FlightSearchFormFragmentBinding(Object bindingComponent, View view, int localFieldCount, TextView addFlight, SwitchCompat businessTripSwitch, ImageView close, LinearLayout container, ScrollView scrollView, TextView searchOptionBags, TextView searchOptionCabinClass, TextView searchOptionStops, TextView searchOptionTravelers, TabLayout tabs, View transitionTarget) {
        super(bindingComponent, view, localFieldCount);
        this.addFlight = addFlight;
        this.businessTripSwitch = businessTripSwitch;
        this.close = close;
        this.container = container;
        this.scrollView = scrollView;
        this.searchOptionBags = searchOptionBags;
        this.searchOptionCabinClass = searchOptionCabinClass;
        this.searchOptionStops = searchOptionStops;
        this.searchOptionTravelers = searchOptionTravelers;
        this.tabs = tabs;
        this.transitionTarget = transitionTarget;
    }

    public abstract void setViewModel(FlightSearchFormViewModel flightSearchFormViewModel);

    public static FlightSearchFormFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses the app-wide default DataBindingComponent. attachToParent is forwarded unchanged.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightSearchFormFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        // inflateInternal inflates R.layout.flight_search_form_fragment and returns its binding,
        // which is cast to this type.
        return (FlightSearchFormFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.flight_search_form_fragment, viewGroup, attachToParent, component);
    }

    public static FlightSearchFormFragmentBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent, so the root view is inflated unattached and without parent layout
        // params.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightSearchFormFragmentBinding inflate(LayoutInflater layoutInflater, Object component) {
        return (FlightSearchFormFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.flight_search_form_fragment, null, false, component);
    }

    /**
     * view must be the root of an inflated flight_search_form_fragment layout. Binding uses the
     * default component.
     */
    public static FlightSearchFormFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightSearchFormFragmentBinding bind(View view, Object component) {
        return (FlightSearchFormFragmentBinding) ViewDataBinding.bind(component, view, R.layout.flight_search_form_fragment);
    }

    /**
     * Returns whatever setViewModel last stored, or null if it was never called.
     */
    public FlightSearchFormViewModel getViewModel() {
        return this.mViewModel;
    }
}
