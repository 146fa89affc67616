/*
 * Declares the binding type for the search_stays_results_listitem_stay_k4b list item layout. It
 * exposes no view fields, only a StayStatus model that a subclass sets through setModel and
 * getModel returns. The short bind and inflate overloads add DataBindingUtil's default component,
 * and the Deprecated overloads do the lookup or inflation against the layout and cast the result.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus;
import com.pelratra.android.swoodoo.R;

public abstract class StaysResultsStayItemBinding extends ViewDataBinding {
    /**
     * Holds whatever the subclass's setModel last stored; it is null before the first call.
     */
    protected StayStatus mModel;

    /**
     * Only the observer slot count is passed; this layout hands no views to this type.
     */
    protected StaysResultsStayItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Delegates with the default component.
     */
    public static StaysResultsStayItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StaysResultsStayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StaysResultsStayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysResultsStayItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from this item layout.
        return (StaysResultsStayItemBinding) bind(component, view, R.layout.search_stays_results_listitem_stay_k4b);
    }

    @Deprecated
    public static StaysResultsStayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        return (StaysResultsStayItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_k4b, root, attachToRoot, component);
    }

    @Deprecated
    public static StaysResultsStayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the item view is returned detached.
        return (StaysResultsStayItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_k4b, null, false, component);
    }

    /**
     * Returns the stored model without any rebinding.
     */
    public StayStatus getModel() {
        return mModel;
    }

    /**
     * A subclass implements storing the model and scheduling the rebind.
     */
    public abstract void setModel(StayStatus model);
}
