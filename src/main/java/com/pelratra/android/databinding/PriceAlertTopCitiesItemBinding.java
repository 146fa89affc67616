/*
 * Exposes the views of the pricealert_listitem_flightsearch_topcities row (alert switch, dividers,
 * dates, price and price change, nonstop and max-price labels, location, thumbnail and a
 * foreground frame) and the FlightsTopCitiesAlertItem a subclass binds to them. The protected
 * constructor only stores views the subclass has already located. Static inflate overloads build
 * the row through ViewDataBinding.inflateInternal, and bind overloads wrap an existing root, all
 * keyed by the same layout id. Forms without a component argument use DataBindingUtil's default
 * component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.pricealerts.newpricealerts.items.FlightsTopCitiesAlertItem;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertTopCitiesItemBinding extends ViewDataBinding {
    /**
     * SwitchCompat for toggling the alert; its checked state is not set anywhere here.
     */
    public final SwitchCompat alertsSwitch;
    /**
     * Both dividers are typed as plain View, since only their visibility or size can be used
     * through these fields.
     */
    public final View bottomDivider;
    public final FitTextView departDate;
    /**
     * The ConstraintLayout foreground frame that holds the row's content.
     */
    public final ConstraintLayout frameForeground;
    public final TextView info;
    public final FitTextView maxPrice;
    public final FitTextView nonstop;
    public final TextView price;
    public final TextView priceChange;
    public final FitTextView returnDate;
    public final TextView searchLocation;
    public final ImageView thumbnail;
    public final View topDivider;
    /**
     * Set by the subclass's setModel and returned by getModel; null until an item is bound.
     */
    protected FlightsTopCitiesAlertItem mModel;

    protected PriceAlertTopCitiesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             SwitchCompat alertsSwitch, View bottomDivider, FitTextView departDate,
                                             ConstraintLayout frameForeground, TextView info, FitTextView maxPrice,
                                             FitTextView nonstop, TextView price, TextView priceChange,
                                             FitTextView returnDate, TextView searchLocation, ImageView thumbnail,
                                             View topDivider) {
        // _localFieldCount is how many observable fields the subclass may register with the base
        // class.
        super(_bindingComponent, _root, _localFieldCount);
        this.alertsSwitch = alertsSwitch;
        this.bottomDivider = bottomDivider;
        this.departDate = departDate;
        this.frameForeground = frameForeground;
        this.info = info;
        this.maxPrice = maxPrice;
        this.nonstop = nonstop;
        this.price = price;
        this.priceChange = priceChange;
        this.returnDate = returnDate;
        this.searchLocation = searchLocation;
        this.thumbnail = thumbnail;
        this.topDivider = topDivider;
    }

    public abstract void setModel(@Nullable FlightsTopCitiesAlertItem model);

    @Nullable
    public FlightsTopCitiesAlertItem getModel() {
        return mModel;
    }

    @NonNull
    public static PriceAlertTopCitiesItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToParent) {
        // Adds the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PriceAlertTopCitiesItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToParent,
                                                         @Nullable Object component) {
        // If attachToParent is false, the row is not added to root and root only provides layout
        // parameters, the usual choice for list items.
        return ViewDataBinding.<PriceAlertTopCitiesItemBinding>inflateInternal(inflater, R.layout.pricealert_listitem_flightsearch_topcities, root, attachToParent, component);
    }

    @NonNull
    public static PriceAlertTopCitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PriceAlertTopCitiesItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // No parent at all, so the row gets no parent layout parameters and must be added by the
        // caller.
        return ViewDataBinding.<PriceAlertTopCitiesItemBinding>inflateInternal(inflater, R.layout.pricealert_listitem_flightsearch_topcities, null, false, component);
    }

    public static PriceAlertTopCitiesItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PriceAlertTopCitiesItemBinding bind(@NonNull View view, @Nullable Object component) {
        // bind chooses the binding by this layout id, so the view must be the root of this row
        // layout.
        return (PriceAlertTopCitiesItemBinding)bind(component, view, R.layout.pricealert_listitem_flightsearch_topcities);
    }
}
