/*
 * Abstract holder for the views of the pricealert_listitem_flightsearch_exactdates layout and its
 * FlightsExactDatesPriceAlertItem model, with setModel left to the concrete binding for that
 * layout. Every static bind and inflate overload ends in ViewDataBinding.bind or inflateInternal
 * with this layout id, and the returned binding is cast to this type. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertListItemFlightSearchBinding extends ViewDataBinding {
    /**
     * These public final view references are fixed at construction, each taken from the
     * constructor argument of the same name.
     */
    public final SwitchCompat alertsSwitch;
    public final View bottomDivider;
    public final FitTextView departDate;
    public final ConstraintLayout frameForeground;
    public final TextView info;
    public final TextView price;
    public final TextView priceChange;
    public final FitTextView returnDate;
    public final FitTextView searchDetails;
    public final TextView searchLocation;
    public final ImageView thumbnail;
    public final View topDivider;
    /**
     * Returned by getModel; nothing in this class assigns it, so it stays null unless the
     * implementing subclass does.
     */
    protected FlightsExactDatesPriceAlertItem mModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable slots; the
     * twelve views are stored exactly as passed.
     */
    protected PriceAlertListItemFlightSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat alertsSwitch, View bottomDivider, FitTextView departDate, ConstraintLayout frameForeground, TextView info, TextView price, TextView priceChange, FitTextView returnDate, FitTextView searchDetails, TextView searchLocation, ImageView thumbnail, View topDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertsSwitch = alertsSwitch;
        this.bottomDivider = bottomDivider;
        this.departDate = departDate;
        this.frameForeground = frameForeground;
        this.info = info;
        this.price = price;
        this.priceChange = priceChange;
        this.returnDate = returnDate;
        this.searchDetails = searchDetails;
        this.searchLocation = searchLocation;
        this.thumbnail = thumbnail;
        this.topDivider = topDivider;
    }

    /**
     * For a view already inflated from this layout, using the default binding component.
     */
    public static PriceAlertListItemFlightSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params; with true the inflated view is
     * also added to root.
     */
    public static PriceAlertListItemFlightSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public FlightsExactDatesPriceAlertItem getModel() {
        return this.mModel;
    }

    /**
     * Implemented by the concrete binding class for this layout.
     */
    public abstract void setModel(FlightsExactDatesPriceAlertItem model);

    @Deprecated
    public static PriceAlertListItemFlightSearchBinding bind(View view, Object bindingComponent) {
        // The cast assumes the binding found for this layout is a subclass of this type.
        return (PriceAlertListItemFlightSearchBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.pricealert_listitem_flightsearch_exactdates);
    }

    @Deprecated
    public static PriceAlertListItemFlightSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PriceAlertListItemFlightSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pricealert_listitem_flightsearch_exactdates, root, attachToRoot, bindingComponent);
    }

    public static PriceAlertListItemFlightSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PriceAlertListItemFlightSearchBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself and no parent layout params apply.
        return (PriceAlertListItemFlightSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pricealert_listitem_flightsearch_exactdates, null, false, bindingComponent);
    }
}
