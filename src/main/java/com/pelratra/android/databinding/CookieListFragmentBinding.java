/*
 * Base binding for the cookie list fragment layout. It exposes no view fields, only a bindable
 * BaseCookieViewModel set through the concrete setViewModel. Static factories inflate
 * settings_cookie_management_cookie_list_fragment or attach to a view already inflated from it,
 * using the default component unless one is passed.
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

import com.pelratra.android.setting.cookies.v2.BaseCookieViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CookieListFragmentBinding extends ViewDataBinding {
    /**
     * getViewModel returns this field unchanged, and it is null until a view model is set.
     */
    @Bindable
    protected BaseCookieViewModel mViewModel;
    protected CookieListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The concrete binding stores the value here and applies it.
     */
    public abstract void setViewModel(@Nullable BaseCookieViewModel viewModel);
    @Nullable
    public BaseCookieViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static CookieListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CookieListFragmentBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (CookieListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.settings_cookie_management_cookie_list_fragment, null, false, component);
    }
    @NonNull
    public static CookieListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CookieListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, Object component) {
        return (CookieListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.settings_cookie_management_cookie_list_fragment, parent, attachToParent, component);
    }
    @NonNull
    public static CookieListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CookieListFragmentBinding bind(@NonNull View view, Object component) {
        return (CookieListFragmentBinding)bind(component, view, R.layout.settings_cookie_management_cookie_list_fragment);
    }
}
