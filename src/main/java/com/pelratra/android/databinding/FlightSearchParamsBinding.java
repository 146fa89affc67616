/*
 * Gives typed access to the nineteen views of one flight search leg in the flight_search_params
 * layout, and holds the FlightSearchLegViewModel bound to it. These views include the origin and
 * destination EditTexts with their icons and containers, the departure and return date views, a
 * RecyclerView named smarty, a swap icon and a title. The static bind and inflate overloads
 * resolve that layout through ViewDataBinding and cast the result to this type. The default
 * component is used unless a deprecated overload passes one. A subclass implements setViewModel,
 * and getViewModel reads back the shared field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchLegViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightSearchParamsBinding extends ViewDataBinding {
    /**
     * Each view is public and final, assigned once in the constructor, so callers can hold
     * references for the whole life of the binding.
     */
    public final ImageView calendarIcon;
    public final TextView dash;
    public final TextView departureDate;
    public final LinearLayout departureDateLayout;
    public final TextView departureFlexDate;
    /**
     * destination and origin are EditText, so they accept typed input, unlike the TextViews that
     * display the dates.
     */
    public final EditText destination;
    public final ImageView destinationIcon;
    public final ConstraintLayout destinationLayout;
    public final TextView destinationNearby;
    public final EditText origin;
    public final ImageView originIcon;
    public final ConstraintLayout originLayout;
    public final TextView originNearby;
    public final TextView returnDate;
    public final LinearLayout returnDateLayout;
    public final TextView returnFlexDate;
    /**
     * smarty is the only RecyclerView in the layout, and an adapter is not set here.
     */
    public final RecyclerView smarty;
    public final ImageView swap;
    public final TextView title;
    /**
     * Null until a subclass's setViewModel stores a leg model.
     */
    protected FlightSearchLegViewModel mViewModel;

    /**
     * Nineteen views follow bindingComponent, view and localFieldCount, and their order must match
     * the subclass call exactly.
     * Eight are TextView, four ImageView and two EditText. Swapping origin and destination, for
     * example, still compiles but binds the wrong field.
     */
    protected FlightSearchParamsBinding(Object bindingComponent, View view, int localFieldCount, ImageView calendarIcon, TextView dash, TextView departureDate, LinearLayout departureDateLayout, TextView departureFlexDate, EditText destination, ImageView destinationIcon, ConstraintLayout destinationLayout, TextView destinationNearby, EditText origin, ImageView originIcon, ConstraintLayout originLayout, TextView originNearby, TextView returnDate, LinearLayout returnDateLayout, TextView returnFlexDate, RecyclerView smarty, ImageView swap, TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.calendarIcon = calendarIcon;
        this.dash = dash;
        this.departureDate = departureDate;
        this.departureDateLayout = departureDateLayout;
        this.departureFlexDate = departureFlexDate;
        this.destination = destination;
        this.destinationIcon = destinationIcon;
        this.destinationLayout = destinationLayout;
        this.destinationNearby = destinationNearby;
        this.origin = origin;
        this.originIcon = originIcon;
        this.originLayout = originLayout;
        this.originNearby = originNearby;
        this.returnDate = returnDate;
        this.returnDateLayout = returnDateLayout;
        this.returnFlexDate = returnFlexDate;
        this.smarty = smarty;
        this.swap = swap;
        this.title = title;
    }

    /**
     * Delegates with the default component, so it behaves like the deprecated overload given
     * DataBindingUtil.getDefaultComponent().
     */
    public static FlightSearchParamsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent false with a non-null viewGroup only borrows the parent's layout params.
     */
    public static FlightSearchParamsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the stored reference as is, so changes made through it are seen by the binding.
     */
    public FlightSearchLegViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Abstract, so whether a new leg model marks the views dirty depends on the concrete subclass.
     */
    public abstract void setViewModel(FlightSearchLegViewModel flightSearchLegViewModel);

    @Deprecated
    public static FlightSearchParamsBinding bind(View view, Object component) {
        // Casts to this type, so the view must come from flight_search_params for the result to be
        // this binding.
        return (FlightSearchParamsBinding) ViewDataBinding.bind(component, view, R.layout.flight_search_params);
    }

    @Deprecated
    public static FlightSearchParamsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        // The attach flag and parent are forwarded unchanged, so LayoutInflater rules apply: a
        // parent with false only lends layout params.
        return (FlightSearchParamsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.flight_search_params, viewGroup, attachToParent, component);
    }

    /**
     * Inflates with no parent, so the caller must add the root to a container.
     */
    public static FlightSearchParamsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightSearchParamsBinding inflate(LayoutInflater layoutInflater, Object component) {
        // Uses null and false here, so the root stays detached and its layout params are decided
        // by whatever container later receives it.
        return (FlightSearchParamsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.flight_search_params, null, false, component);
    }
}
