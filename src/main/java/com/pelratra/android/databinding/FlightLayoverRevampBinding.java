/*
 * Binds one layover row of a flight leg details screen to FlightLayoverRevampLayout's nested view
 * model. The row has top and bottom divider views, a duration-and-location text, a LinearLayout
 * for warnings, long-layover and short-layover texts, and a self-transfer icon and text. Every
 * bind and inflate overload reaches ViewDataBinding with the
 * streamingsearch_flights_details_flightleg_layover_revamp layout, and the shorter overloads use
 * DataBindingUtil's default component. A subclass implements setViewModel, while getViewModel
 * simply returns the protected field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.flight.FlightLayoverRevampLayout;
import com.pelratra.android.swoodoo.R;

public abstract class FlightLayoverRevampBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, since only its visibility or layout is available here, not any text.
     */
    public final View bottomDivider;
    public final TextView layoverDurationAndLocation;
    public final LinearLayout layoverWarnings;
    public final TextView longLayoverWarning;
    public final ImageView selfTransferIcon;
    public final TextView selfTransferWarning;
    public final TextView shortLayoverWarning;
    public final View topDivider;
    /**
     * Null until a subclass stores a view model; its type is nested inside
     * FlightLayoverRevampLayout.
     */
    protected FlightLayoverRevampLayout.FlightLayoverRevampViewModel mViewModel;

    /**
     * Eight views are taken in alphabetical field order. bottomDivider and topDivider share the
     * View type, so a swapped argument would still compile.
     */
    protected FlightLayoverRevampBinding(Object obj, View view, int localFieldCount, View bottomDivider, TextView layoverDurationAndLocation, LinearLayout layoverWarnings, TextView longLayoverWarning, ImageView selfTransferIcon, TextView selfTransferWarning, TextView shortLayoverWarning, View topDivider) {
        super(obj, view, localFieldCount);
        this.bottomDivider = bottomDivider;
        this.layoverDurationAndLocation = layoverDurationAndLocation;
        this.layoverWarnings = layoverWarnings;
        this.longLayoverWarning = longLayoverWarning;
        this.selfTransferIcon = selfTransferIcon;
        this.selfTransferWarning = selfTransferWarning;
        this.shortLayoverWarning = shortLayoverWarning;
        this.topDivider = topDivider;
    }

    /**
     * Binds an already inflated view with the default component.
     */
    public static FlightLayoverRevampBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FlightLayoverRevampBinding inflate(LayoutInflater layoutInflater) {
        // Inflates detached, with no parent and no attach, so no container layout params are
        // applied.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public FlightLayoverRevampLayout.FlightLayoverRevampViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract; each subclass decides how the new view model reaches the warning views.
     */
    public abstract void setViewModel(FlightLayoverRevampLayout.FlightLayoverRevampViewModel flightLayoverRevampViewModel);

    @Deprecated
    public static FlightLayoverRevampBinding bind(View view, Object obj) {
        // Passes the explicit component through and narrows the base result to this class.
        return (FlightLayoverRevampBinding) ViewDataBinding.bind(obj, view, R.layout.streamingsearch_flights_details_flightleg_layover_revamp);
    }

    @Deprecated
    public static FlightLayoverRevampBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (FlightLayoverRevampBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.streamingsearch_flights_details_flightleg_layover_revamp, null, false, obj);
    }

    public static FlightLayoverRevampBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Default-component overload. With attachToParent true, the inflated row is added to
        // viewGroup directly.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightLayoverRevampBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (FlightLayoverRevampBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.streamingsearch_flights_details_flightleg_layover_revamp, viewGroup, attachToParent, obj);
    }
}
