/*
 * Wraps the search_stays_results_listitem_stay layout and the StayResultItem model shown in it,
 * with no view fields of its own. A subclass supplies setModel and stores the item in mModel. The
 * static inflate overloads create the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads attach to an already inflated root. The shorter forms pass DataBindingUtil's default
 * component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelResultsStayItemBinding extends ViewDataBinding {
    /**
     * Holds the item most recently passed to the subclass's setModel; null before the first call.
     */
    protected StayResultItem mModel;

    protected HotelResultsStayItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable StayResultItem model);

    @Nullable
    public StayResultItem getModel() {
        return mModel;
    }

    @NonNull
    public static HotelResultsStayItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToParent) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotelResultsStayItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToParent,
                                                      @Nullable Object component) {
        // With attachToParent false, root only supplies layout parameters and the caller adds the
        // view.
        return ViewDataBinding.<HotelResultsStayItemBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay, root, attachToParent, component);
    }

    @NonNull
    public static HotelResultsStayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotelResultsStayItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        // Inflates detached, with no parent for layout parameters.
        return ViewDataBinding.<HotelResultsStayItemBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay, null, false, component);
    }

    public static HotelResultsStayItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotelResultsStayItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of this layout, since the binding is chosen by this layout id.
        return (HotelResultsStayItemBinding)bind(component, view, R.layout.search_stays_results_listitem_stay);
    }
}
