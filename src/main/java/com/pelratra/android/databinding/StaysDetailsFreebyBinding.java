/*
 * Base binding for the stays details freeby layout, exposing no views and only a bindable
 * StaysDetailsFreebyViewModel. The concrete setViewModel stores and applies the model. Static
 * factories inflate streamingsearch_stays_details_freeby or wrap an existing view of it, with the
 * default component unless one is passed in.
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

import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsFreebyViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class StaysDetailsFreebyBinding extends ViewDataBinding {
    /**
     * getViewModel returns this field as stored, and it is null by default.
     */
    @Bindable
    protected StaysDetailsFreebyViewModel mViewModel;
    /**
     * The base class receives only the root and the observable slot count, because no child views
     * are exposed.
     */
    protected StaysDetailsFreebyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable StaysDetailsFreebyViewModel viewModel);
    @Nullable
    public StaysDetailsFreebyViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static StaysDetailsFreebyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StaysDetailsFreebyBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (StaysDetailsFreebyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_stays_details_freeby, null, false, component);
    }
    @NonNull
    public static StaysDetailsFreebyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StaysDetailsFreebyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, Object component) {
        return (StaysDetailsFreebyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_stays_details_freeby, parent, attachToParent, component);
    }
    @NonNull
    public static StaysDetailsFreebyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StaysDetailsFreebyBinding bind(@NonNull View view, Object component) {
        return (StaysDetailsFreebyBinding)bind(component, view, R.layout.streamingsearch_stays_details_freeby);
    }
}
