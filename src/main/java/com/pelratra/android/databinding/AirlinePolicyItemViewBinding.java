/*
 * Connects the airline_policy_item_view layout to an AirlinePolicyItemViewModel for Android data
 * binding. Each static inflate and bind overload ends in a ViewDataBinding helper that receives
 * the layout id. When the caller gives no component, DataBindingUtil's default one is used. The
 * view model sits in a field that subclasses fill through the abstract setter.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.flight.policies.AirlinePolicyItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class AirlinePolicyItemViewBinding extends ViewDataBinding {

    @Bindable
    protected AirlinePolicyItemViewModel mViewModel;

    protected AirlinePolicyItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable AirlinePolicyItemViewModel viewModel);

    @Nullable
    public AirlinePolicyItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters; with true, the inflated view
     * is also added to root.
     */
    public static AirlinePolicyItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AirlinePolicyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AirlinePolicyItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AirlinePolicyItemViewBinding>inflateInternal(inflater, R.layout.airline_policy_item_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AirlinePolicyItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the view comes back detached and without parent layout
        // parameters.
        return ViewDataBinding.<AirlinePolicyItemViewBinding>inflateInternal(inflater, R.layout.airline_policy_item_view, null, false, component);
    }

    @Deprecated
    public static AirlinePolicyItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of an airline_policy_item_view layout; the layout id selects
        // which binding class the lookup builds, which is what makes the cast valid.
        return (AirlinePolicyItemViewBinding)bind(component, view, R.layout.airline_policy_item_view);
    }

    public static AirlinePolicyItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
