/*
 * Binds the views of the pricealert_listitem_savedcar layout to a CarRentalAlertItem model. The
 * static bind and inflate methods either wrap a view already inflated from that layout or inflate
 * it. They pass a DataBindingComponent to ViewDataBinding, using the default one when the caller
 * gives none, and cast the returned binding to this type. The constructor only stores the view
 * references handed in by a subclass. setModel is abstract, so the subclass decides how the model
 * reaches the views.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.pricealerts.newpricealerts.items.CarRentalAlertItem;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertListItemBinding2 extends ViewDataBinding {
    public final TextView agency;
    public final SwitchCompat alertsSwitch;
    public final View bottomDivider;
    public final TextView dropoffAddress;
    public final FitTextView dropoffDate;
    public final ConstraintLayout frameForeground;
    public final TextView info;
    public final TextView pickupAddress;
    public final FitTextView pickupDate;
    public final TextView price;
    public final TextView priceChange;
    public final ImageView thumbnail;
    public final View topDivider;
    public final Button viewTrip;
    /**
     * Protected so a subclass can assign it; this class never writes it, so getModel returns null
     * unless a subclass sets it.
     */
    protected CarRentalAlertItem mModel;

    /**
     * The views arrive from the subclass in this parameter order and are only stored;
     * localFieldCount tells ViewDataBinding how many observable slots to reserve.
     */
    protected PriceAlertListItemBinding2(Object obj, View view, int localFieldCount, TextView agency, SwitchCompat alertsSwitch, View bottomDivider, TextView dropoffAddress, FitTextView dropoffDate, ConstraintLayout frameForeground, TextView info, TextView pickupAddress, FitTextView pickupDate, TextView price, TextView priceChange, ImageView thumbnail, View topDivider, Button viewTrip) {
        super(obj, view, localFieldCount);
        this.agency = agency;
        this.alertsSwitch = alertsSwitch;
        this.bottomDivider = bottomDivider;
        this.dropoffAddress = dropoffAddress;
        this.dropoffDate = dropoffDate;
        this.frameForeground = frameForeground;
        this.info = info;
        this.pickupAddress = pickupAddress;
        this.pickupDate = pickupDate;
        this.price = price;
        this.priceChange = priceChange;
        this.thumbnail = thumbnail;
        this.topDivider = topDivider;
        this.viewTrip = viewTrip;
    }

    public static PriceAlertListItemBinding2 bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToParent is true, the inflated root is added to viewGroup.
     */
    public static PriceAlertListItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public CarRentalAlertItem getModel() {
        return this.mModel;
    }

    public abstract void setModel(CarRentalAlertItem carRentalAlertItem);

    @Deprecated
    public static PriceAlertListItemBinding2 bind(View view, Object obj) {
        // Binds a view already inflated from pricealert_listitem_savedcar; the cast holds only if
        // the binding made for that view is of this type.
        return (PriceAlertListItemBinding2) bind(obj, view, R.layout.pricealert_listitem_savedcar);
    }

    @Deprecated
    public static PriceAlertListItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (PriceAlertListItemBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pricealert_listitem_savedcar, viewGroup, attachToParent, obj);
    }

    public static PriceAlertListItemBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PriceAlertListItemBinding2 inflate(LayoutInflater layoutInflater, Object obj) {
        // A null parent with attach false inflates a detached root: it gets no layout params from
        // a parent, and the caller must add it to a container itself.
        return (PriceAlertListItemBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pricealert_listitem_savedcar, null, false, obj);
    }
}
