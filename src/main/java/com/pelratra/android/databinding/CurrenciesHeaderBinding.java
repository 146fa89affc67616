/*
 * Abstract binding for the currencies_header layout that holds its one TextView and a
 * CurrencyHeaderItem view model, leaving setViewModel and the actual binding to a subclass. Every
 * static inflate and bind overload ends in ViewDataBinding with R.layout.currencies_header, and
 * the overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.preferences.currency2.CurrencyHeaderItem;
import com.pelratra.android.swoodoo.R;

public abstract class CurrenciesHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView currencyHeader;
    /**
     * Written only by a subclass's setViewModel; getViewModel returns it unchanged, null before
     * the first call.
     */
    @Bindable
    protected CurrencyHeaderItem mViewModel;

    protected CurrenciesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView currencyHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currencyHeader = currencyHeader;
    }
    public abstract void setViewModel(@Nullable CurrencyHeaderItem viewModel);

    @Nullable
    public CurrencyHeaderItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CurrenciesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root's layout params from the layout are dropped and the
     * view is not attached anywhere; the caller adds it.
     */
    @NonNull
    public static CurrenciesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CurrenciesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CurrenciesHeaderBinding>inflateInternal(inflater, R.layout.currencies_header, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static CurrenciesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CurrenciesHeaderBinding>inflateInternal(inflater, R.layout.currencies_header, null, false, component);
    }
    /**
     * view must be the root of a currencies_header layout; the binding found for it is cast to
     * this type.
     */
    @NonNull
    public static CurrenciesHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CurrenciesHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (CurrenciesHeaderBinding)bind(component, view, R.layout.currencies_header);
    }
}
