/*
 * Abstract binding for pricealert_listitem_empty that holds one Button and an EmptyPriceAlertItem
 * slot, which a concrete subclass fills through setModel. Its static bind and inflate overloads
 * reach ViewDataBinding.bind or inflateInternal for that layout, and the shorter ones use
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.pricealerts.newpricealerts.items.EmptyPriceAlertItem;
import com.pelratra.android.swoodoo.R;

public abstract class PricealertListitemEmptyBinding extends ViewDataBinding {
    public final Button createAlertButton;
    /**
     * Exposed through getModel and setModel rather than a view-model pair. It is null until
     * setModel is called.
     */
    protected EmptyPriceAlertItem mModel;

    /**
     * Only the Button is stored; localFieldCount goes straight to the base class.
     */
    protected PricealertListitemEmptyBinding(Object obj, View view, int localFieldCount, Button createAlertButton) {
        super(obj, view, localFieldCount);
        this.createAlertButton = createAlertButton;
    }

    public static PricealertListitemEmptyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PricealertListitemEmptyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public EmptyPriceAlertItem getModel() {
        return this.mModel;
    }

    public abstract void setModel(EmptyPriceAlertItem emptyPriceAlertItem);

    @Deprecated
    public static PricealertListitemEmptyBinding bind(View view, Object obj) {
        // The cast holds for views inflated from pricealert_listitem_empty, whose layout id is
        // what the library receives.
        return (PricealertListitemEmptyBinding) ViewDataBinding.bind(obj, view, R.layout.pricealert_listitem_empty);
    }

    public static PricealertListitemEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PricealertListitemEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (PricealertListitemEmptyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pricealert_listitem_empty, viewGroup, attachToParent, obj);
    }

    @Deprecated
    public static PricealertListitemEmptyBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (PricealertListitemEmptyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pricealert_listitem_empty, null, false, obj);
    }
}
