/*
 * Abstract binding for the search_stays_results_listitem_hsi layout that holds a HotelAdItem model
 * but no view references, with setModel left to the concrete binding for that layout. Each static
 * bind and inflate overload hands this layout id to ViewDataBinding, casts the result to this
 * type, and uses DataBindingUtil's default component when none is passed.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem;
import com.pelratra.android.swoodoo.R;

public abstract class StaysResultsHotelItemBinding extends ViewDataBinding {
    /**
     * Returned by getModel; nothing in this class assigns it, so it stays null unless the
     * implementing subclass does.
     */
    protected HotelAdItem mModel;

    protected StaysResultsHotelItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static StaysResultsHotelItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StaysResultsHotelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public HotelAdItem getModel() {
        return this.mModel;
    }

    public abstract void setModel(HotelAdItem hotelAdItem);

    @Deprecated
    public static StaysResultsHotelItemBinding bind(View view, Object bindingComponent) {
        // The cast assumes the binding found for this layout is a subclass of this type.
        return (StaysResultsHotelItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.search_stays_results_listitem_hsi);
    }

    @Deprecated
    public static StaysResultsHotelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (StaysResultsHotelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_hsi, root, attachToRoot, bindingComponent);
    }

    public static StaysResultsHotelItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysResultsHotelItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the root view and no
        // parent layout params apply.
        return (StaysResultsHotelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_hsi, null, false, bindingComponent);
    }
}
