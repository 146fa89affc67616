/*
 * Abstract binding for the explore_price_disclaimer_adapter_item layout, carrying a
 * PriceDisclaimerItem and no view fields. A subclass implements setViewModel and does the binding.
 * The static inflate and bind overloads all go to that layout, passing
 * DataBindingUtil.getDefaultComponent() when no component is given.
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

import com.pelratra.android.explore.destinations.PriceDisclaimerItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExplorePriceDisclaimerAdapterItemBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected PriceDisclaimerItem mViewModel;

    protected ExplorePriceDisclaimerAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable PriceDisclaimerItem viewModel);

    @Nullable
    public PriceDisclaimerItem getViewModel() {
        return mViewModel;
    }

    /**
     * With a parent and attachToRoot false, the parent only supplies layout params and the view is
     * not added to it.
     */
    @NonNull
    public static ExplorePriceDisclaimerAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExplorePriceDisclaimerAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ExplorePriceDisclaimerAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ExplorePriceDisclaimerAdapterItemBinding>inflateInternal(inflater, R.layout.explore_price_disclaimer_adapter_item, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ExplorePriceDisclaimerAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ExplorePriceDisclaimerAdapterItemBinding>inflateInternal(inflater, R.layout.explore_price_disclaimer_adapter_item, null, false, component);
    }
    /**
     * view must be the root of an explore_price_disclaimer_adapter_item layout; the binding found
     * for it is cast to this type.
     */
    @NonNull
    public static ExplorePriceDisclaimerAdapterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ExplorePriceDisclaimerAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ExplorePriceDisclaimerAdapterItemBinding)bind(component, view, R.layout.explore_price_disclaimer_adapter_item);
    }
}
