/*
 * Ties the airline_policy_view layout to an AirlinePolicyGroupViewModel. The static inflate
 * overloads create a new view tree through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that already exists. The one-argument forms fill in DataBindingUtil's default
 * component and then delegate to the deprecated forms that take it explicitly.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.streamingsearch.results.details.flight.policies.AirlinePolicyGroupViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class AirlinePolicyViewBinding extends ViewDataBinding {
    /**
     * Set once in the constructor to the RecyclerView from the inflated layout, so it stays the
     * same object for the life of the binding.
     */
    public final RecyclerView list;
    /**
     * Stays null until something assigns it, so getViewModel returns null before a setViewModel
     * call has stored a value.
     */
    protected AirlinePolicyGroupViewModel mViewModel;

    protected AirlinePolicyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    public abstract void setViewModel(AirlinePolicyGroupViewModel viewModel);

    public AirlinePolicyGroupViewModel getViewModel() {
        return mViewModel;
    }

    public static AirlinePolicyViewBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AirlinePolicyViewBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AirlinePolicyViewBinding>inflateInternal(inflater, R.layout.airline_policy_view, root, attachToRoot, component);
    }

    public static AirlinePolicyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AirlinePolicyViewBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null root with attachToRoot false leaves the new view unparented, so LayoutInflater
        // ignores the layout params declared on its root element.
        return ViewDataBinding.<AirlinePolicyViewBinding>inflateInternal(inflater, R.layout.airline_policy_view, null, false, component);
    }

    public static AirlinePolicyViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AirlinePolicyViewBinding bind(View view, Object component) {
        return (AirlinePolicyViewBinding)bind(component, view, R.layout.airline_policy_view);
    }
}
