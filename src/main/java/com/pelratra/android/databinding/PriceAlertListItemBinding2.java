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

/**
 * Holds the views of pricealert_listitem_savedcar. The concrete subclass implements setModel and
 * is the one that stores mModel.
 */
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
    protected CarRentalAlertItem mModel;

    /**
     * Views are assigned by position. The two FitTextView dates and several TextViews share types,
     * so swapped arguments still compile but wire the wrong widget. The int goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected PriceAlertListItemBinding2(Object obj, View view, int i, TextView textView, SwitchCompat switchCompat, View view2, TextView textView2, FitTextView fitTextView, ConstraintLayout constraintLayout, TextView textView3, TextView textView4, FitTextView fitTextView2, TextView textView5, TextView textView6, ImageView imageView, View view3, Button button) {
        super(obj, view, i);
        this.agency = textView;
        this.alertsSwitch = switchCompat;
        this.bottomDivider = view2;
        this.dropoffAddress = textView2;
        this.dropoffDate = fitTextView;
        this.frameForeground = constraintLayout;
        this.info = textView3;
        this.pickupAddress = textView4;
        this.pickupDate = fitTextView2;
        this.price = textView5;
        this.priceChange = textView6;
        this.thumbnail = imageView;
        this.topDivider = view3;
        this.viewTrip = button;
    }

    public static PriceAlertListItemBinding2 bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * z is attachToParent: when true, the inflated root is added to viewGroup.
     */
    public static PriceAlertListItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the last value passed to setModel, or null before the first call.
     */
    public CarRentalAlertItem getModel() {
        return this.mModel;
    }

    public abstract void setModel(CarRentalAlertItem carRentalAlertItem);

    @Deprecated
    public static PriceAlertListItemBinding2 bind(View view, Object obj) {
        return (PriceAlertListItemBinding2) bind(obj, view, R.layout.pricealert_listitem_savedcar);
    }

    @Deprecated
    public static PriceAlertListItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (PriceAlertListItemBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pricealert_listitem_savedcar, viewGroup, z, obj);
    }

    public static PriceAlertListItemBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PriceAlertListItemBinding2 inflate(LayoutInflater layoutInflater, Object obj) {
        // With no parent, the root's layout_* attributes are not resolved against a container, so
        // the caller must size the view.
        return (PriceAlertListItemBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pricealert_listitem_savedcar, null, false, obj);
    }
}
