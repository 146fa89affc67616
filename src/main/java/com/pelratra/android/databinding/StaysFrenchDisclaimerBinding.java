/*
 * Base binding for the disclaimer header list item layout. It exposes its header TextView and
 * holds a DisclaimerHeaderItem model that a concrete subclass assigns through setModel. The static
 * inflate and bind overloads all end in ViewDataBinding calls on
 * R.layout.search_stays_results_listitem_french_disclaimer. The shorter overloads supply
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisclaimerHeaderItem;
import com.pelratra.android.swoodoo.R;

public abstract class StaysFrenchDisclaimerBinding extends ViewDataBinding {
    public final TextView header;
    /**
     * Stays null until setModel stores a model; getModel returns it unchecked.
     */
    protected DisclaimerHeaderItem mModel;

    /**
     * _localFieldCount is handed to ViewDataBinding unchanged; the header view is stored as given.
     */
    protected StaysFrenchDisclaimerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
    }

    public abstract void setModel(DisclaimerHeaderItem disclaimerHeaderItem);

    public DisclaimerHeaderItem getModel() {
        return this.mModel;
    }

    public static StaysFrenchDisclaimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StaysFrenchDisclaimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysFrenchDisclaimerBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view.
        return (StaysFrenchDisclaimerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_french_disclaimer, null, false, component);
    }

    @Deprecated
    public static StaysFrenchDisclaimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (StaysFrenchDisclaimerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_stays_results_listitem_french_disclaimer, root, attachToRoot, component);
    }

    /**
     * Binds an existing view with the default component; the cast holds only if that view was
     * inflated from the disclaimer layout.
     */
    public static StaysFrenchDisclaimerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaysFrenchDisclaimerBinding bind(View view, Object component) {
        return (StaysFrenchDisclaimerBinding) ViewDataBinding.bind(component, view, R.layout.search_stays_results_listitem_french_disclaimer);
    }
}
