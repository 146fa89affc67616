/*
 * Holds the four views and the trip item model for the trips adapter item layout. Static helpers
 * either bind a view already inflated from that layout or inflate a new one. Each overload without
 * a component forwards to its deprecated twin with the default binding component. That twin passes
 * the layout id to ViewDataBinding and casts the result to this type. A concrete subclass writes
 * the model through setViewModel, and getViewModel reads it back.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.trips.FrontDoorTripItem;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorTripsAdapterItemBinding extends ViewDataBinding {
    public final TextView businessBadge;
    public final CardView image;
    protected FrontDoorTripItem mViewModel;
    public final TextView tripName;
    public final TextView tripWarnings;

    /**
     * The views arrive already resolved from the layout. localFieldCount tells the base class how
     * many observable fields the subclass watches.
     */
    protected FrontDoorTripsAdapterItemBinding(Object obj, View view, int localFieldCount, TextView businessBadge, CardView image, TextView tripName, TextView tripWarnings) {
        super(obj, view, localFieldCount);
        this.businessBadge = businessBadge;
        this.image = image;
        this.tripName = tripName;
        this.tripWarnings = tripWarnings;
    }

    public static FrontDoorTripsAdapterItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorTripsAdapterItemBinding bind(View view, Object obj) {
        // The component is typed as Object here. The cast depends on the view having been inflated
        // from front_door_trips_adapter_item.
        return (FrontDoorTripsAdapterItemBinding) ViewDataBinding.bind(obj, view, R.layout.front_door_trips_adapter_item);
    }

    public static FrontDoorTripsAdapterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(FrontDoorTripItem frontDoorTripItem);

    @Deprecated
    public static FrontDoorTripsAdapterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // The parent is handed to the inflater. With attachToParent true the new root is added to
        // it; otherwise the parent only supplies layout params for the root.
        return (FrontDoorTripsAdapterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_trips_adapter_item, viewGroup, attachToParent, obj);
    }

    public static FrontDoorTripsAdapterItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrontDoorTripsAdapterItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // With no parent and attachToParent false, the root stays detached and the caller must
        // attach it.
        return (FrontDoorTripsAdapterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.front_door_trips_adapter_item, null, false, obj);
    }

    /**
     * Returns null until the concrete binding's setViewModel has stored a trip item.
     */
    public FrontDoorTripItem getViewModel() {
        return this.mViewModel;
    }
}
