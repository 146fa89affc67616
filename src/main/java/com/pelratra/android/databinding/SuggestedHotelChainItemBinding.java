/*
 * Binds the suggested hotel chain list item layout to a SuggestedHotelChainItem view model. The
 * binding exposes no child views as fields, so callers reach the layout only through its root.
 * Every bind and inflate overload ends in ViewDataBinding with the
 * suggested_hotel_chain_adapter_item layout, and the overloads without a component argument pass
 * DataBindingUtil's default one.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.hotelchains.SuggestedHotelChainItem;
import com.pelratra.android.swoodoo.R;

public abstract class SuggestedHotelChainItemBinding extends ViewDataBinding {
    /**
     * Null until a subclass stores an item; getViewModel returns it as is.
     */
    protected SuggestedHotelChainItem mViewModel;

    /**
     * Takes no view arguments, only the root, component and localFieldCount for the base class.
     */
    protected SuggestedHotelChainItemBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    public static SuggestedHotelChainItemBinding bind(View view) {
        // Binds an already inflated item view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SuggestedHotelChainItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public SuggestedHotelChainItem getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract; a subclass stores the item and refreshes the layout's bound expressions.
     */
    public abstract void setViewModel(SuggestedHotelChainItem suggestedHotelChainItem);

    @Deprecated
    public static SuggestedHotelChainItemBinding bind(View view, Object obj) {
        // Passes the explicit component through and casts the base result to this class.
        return (SuggestedHotelChainItemBinding) ViewDataBinding.bind(obj, view, R.layout.suggested_hotel_chain_adapter_item);
    }

    @Deprecated
    public static SuggestedHotelChainItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (SuggestedHotelChainItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.suggested_hotel_chain_adapter_item, null, false, obj);
    }

    public static SuggestedHotelChainItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup supplies layout params, and attachToParent true adds the item to it
        // immediately.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SuggestedHotelChainItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (SuggestedHotelChainItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.suggested_hotel_chain_adapter_item, viewGroup, attachToParent, obj);
    }
}
