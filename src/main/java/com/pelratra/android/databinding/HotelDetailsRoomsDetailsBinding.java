/*
 * Wraps the hotel rooms details layout: it exposes no view fields, only the root and a guest and
 * bed info model. Static helpers bind an existing view or inflate the layout. The helpers without
 * a component use the default binding component and forward to deprecated variants that pass the
 * layout id to ViewDataBinding. A concrete subclass implements setViewModel and writes mViewModel,
 * which getViewModel returns.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.HotelGuestBedInfo;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailsRoomsDetailsBinding extends ViewDataBinding {
    protected HotelGuestBedInfo mViewModel;

    /**
     * No views are kept as fields, so callers reach child views only through the root.
     */
    protected HotelDetailsRoomsDetailsBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    public static HotelDetailsRoomsDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDetailsRoomsDetailsBinding bind(View view, Object obj) {
        return (HotelDetailsRoomsDetailsBinding) ViewDataBinding.bind(obj, view, R.layout.hotel_details_rooms_details);
    }

    public static HotelDetailsRoomsDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDetailsRoomsDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // attachToParent decides whether the root is added to viewGroup or only takes layout
        // params from it.
        return (HotelDetailsRoomsDetailsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.hotel_details_rooms_details, viewGroup, attachToParent, obj);
    }

    public static HotelDetailsRoomsDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelDetailsRoomsDetailsBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // With no parent given, the root stays unattached.
        return (HotelDetailsRoomsDetailsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.hotel_details_rooms_details, null, false, obj);
    }

    public HotelGuestBedInfo getViewModel() {
        return this.mViewModel;
    }

    /**
     * Implemented by the concrete binding, which stores the model and schedules a rebind.
     */
    public abstract void setViewModel(HotelGuestBedInfo hotelGuestBedInfo);
}
