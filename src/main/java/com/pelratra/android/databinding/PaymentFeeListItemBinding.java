/*
 * Base binding for one payment fee list row. It exposes a CheckBox and a name TextView together
 * with a bindable SelectableOption view model. The concrete binding supplies both views through
 * the constructor and applies the model in setViewModel. Static factories inflate
 * streamingsearch_payment_fee_listitem or bind an existing view of it, passing the default
 * component unless one is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.flight.SelectableOption;
import com.pelratra.android.swoodoo.R;

public abstract class PaymentFeeListItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final TextView name;
    /**
     * Holds the current SelectableOption; getViewModel returns it as is, and it is null by
     * default.
     */
    @Bindable
    protected SelectableOption mViewModel;
    /**
     * The two views are assigned in parameter order, checkbox then name, and _localFieldCount
     * passes straight to ViewDataBinding.
     */
    protected PaymentFeeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkbox, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.name = name;
    }
    /**
     * The concrete binding implements this to store the model and refresh the row.
     */
    public abstract void setViewModel(@Nullable SelectableOption viewModel);
    @Nullable
    public SelectableOption getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static PaymentFeeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentFeeListItemBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (PaymentFeeListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_payment_fee_listitem, null, false, component);
    }
    @NonNull
    public static PaymentFeeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentFeeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, Object component) {
        return (PaymentFeeListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.streamingsearch_payment_fee_listitem, parent, attachToParent, component);
    }
    @NonNull
    public static PaymentFeeListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentFeeListItemBinding bind(@NonNull View view, Object component) {
        return (PaymentFeeListItemBinding)bind(component, view, R.layout.streamingsearch_payment_fee_listitem);
    }
}
