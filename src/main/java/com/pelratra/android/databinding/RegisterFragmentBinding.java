/*
 * Gives typed access to the views of register_fragment and holds the RegisterViewModel bound to
 * them. The static factories inflate register_fragment, or wrap an existing root, through
 * ViewDataBinding, which creates the concrete binding. That binding hands its views to the
 * constructor here and implements setViewModel. getViewModel returns the last stored model, or
 * null if none has been stored.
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

import com.pelratra.android.login.magiclink.register.RegisterViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for register_fragment. The subclass binds the RegisterViewModel, including the
 * two-way email deals checkbox.
 */
public abstract class RegisterFragmentBinding extends ViewDataBinding {
    /**
     * button is typed as a TextView, not a Button. All five views are final and assigned once in
     * the constructor.
     */
    @NonNull
    public final TextView button;

    @NonNull
    public final CheckBox emailDeals;

    @NonNull
    public final TextView explanation;

    @NonNull
    public final TextView termsOfUse;

    @NonNull
    public final TextView title;

    /**
     * This field is null until a RegisterViewModel is assigned.
     */
    @Bindable
    protected RegisterViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observed fields the concrete binding tracks.
     * The view arguments map by name onto the fields.
     */
    protected RegisterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView button,
            CheckBox emailDeals,
            TextView explanation,
            TextView termsOfUse,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.emailDeals = emailDeals;
        this.explanation = explanation;
        this.termsOfUse = termsOfUse;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

    @Nullable
    public RegisterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component. root provides layout parameters, and attachToRoot
     * decides whether the inflated view is added to root.
     */
    @NonNull
    public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RegisterFragmentBinding>inflateInternal(inflater, R.layout.register_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates register_fragment without a parent, so the result is detached.
     */
    @NonNull
    public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RegisterFragmentBinding>inflateInternal(inflater, R.layout.register_fragment, null, false, component);
    }

    /**
     * The view must be the root of an inflated register_fragment. The default component is used.
     */
    public static RegisterFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegisterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (RegisterFragmentBinding)bind(component, view, R.layout.register_fragment);
    }
}
