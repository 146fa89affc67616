/*
 * Holds the views of one preferred airline row: a logo, a name, a close image and a divider. It
 * also holds the airline item model. Static helpers bind an existing view of that layout or
 * inflate a fresh one. The overloads without a component pass the default binding component to
 * deprecated variants that call ViewDataBinding with the layout id and cast the result. A concrete
 * subclass implements setViewModel and writes mViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.airlines.PreferredAirlineItem;
import com.pelratra.android.swoodoo.R;

public abstract class PreferredAirlineAdapterItemBinding extends ViewDataBinding {
    public final ImageView airlineLogo;
    public final TextView airlineName;
    public final ImageView closeButton;
    public final View divider1;
    protected PreferredAirlineItem mViewModel;

    /**
     * The four views come in already found in the layout. localFieldCount is how many observable
     * fields the subclass registers with the base class.
     */
    protected PreferredAirlineAdapterItemBinding(Object obj, View view, int localFieldCount, ImageView airlineLogo, TextView airlineName, ImageView closeButton, View divider1) {
        super(obj, view, localFieldCount);
        this.airlineLogo = airlineLogo;
        this.airlineName = airlineName;
        this.closeButton = closeButton;
        this.divider1 = divider1;
    }

    public static PreferredAirlineAdapterItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PreferredAirlineAdapterItemBinding bind(View view, Object obj) {
        // The cast requires a view inflated from preferred_airline_adapter_item.
        return (PreferredAirlineAdapterItemBinding) ViewDataBinding.bind(obj, view, R.layout.preferred_airline_adapter_item);
    }

    public static PreferredAirlineAdapterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PreferredAirlineAdapterItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // The parent is passed to the inflater. When attachToParent is false it only provides
        // layout params for the root.
        return (PreferredAirlineAdapterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.preferred_airline_adapter_item, viewGroup, attachToParent, obj);
    }

    public static PreferredAirlineAdapterItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PreferredAirlineAdapterItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // No parent and no attachment, so the root must be added to a container by the caller.
        return (PreferredAirlineAdapterItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.preferred_airline_adapter_item, null, false, obj);
    }

    /**
     * The concrete binding stores the item in mViewModel and requests a rebind.
     */
    public abstract void setViewModel(PreferredAirlineItem preferredAirlineItem);

    public PreferredAirlineItem getViewModel() {
        return this.mViewModel;
    }
}
