/*
 * Abstract binding for the reset_password_fragment layout. It holds the email input, error,
 * explanation, send button and title views plus the bindable ResetPasswordViewModel, and leaves
 * setViewModel to a subclass that writes the views. The static inflate and bind methods end in
 * inflateInternal or bind with R.layout.reset_password_fragment. The overloads without a component
 * use DataBindingUtil's default component.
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

import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.login.magiclink.password.ResetPasswordViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for reset_password_fragment. The subclass binds the ResetPasswordViewModel.
 */
public abstract class ResetPasswordFragmentBinding extends ViewDataBinding {
    @NonNull
    public final KayakTextInputLayout emailInput;

    @NonNull
    public final TextView error;

    @NonNull
    public final TextView explanation;

    @NonNull
    public final TextView sendButton;

    @NonNull
    public final TextView title;

    /**
     * Expected to be assigned by the subclass's setViewModel; getViewModel returns it and gives
     * null until it is set.
     */
    @Bindable
    protected ResetPasswordViewModel mViewModel;

    /**
     * The subclass passes the views in already found. _localFieldCount is how many observable
     * values the subclass registers.
     */
    protected ResetPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            KayakTextInputLayout emailInput,
            TextView error,
            TextView explanation,
            TextView sendButton,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.error = error;
        this.explanation = explanation;
        this.sendButton = sendButton;
        this.title = title;
    }

    /**
     * getViewModel reads only mViewModel, so an implementation must assign that field for the
     * getter to return the model.
     */
    public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);

    @Nullable
    public ResetPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload, supplying the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ResetPasswordFragmentBinding>inflateInternal(inflater, R.layout.reset_password_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent: null root and attachToRoot false.
        return ViewDataBinding.<ResetPasswordFragmentBinding>inflateInternal(inflater, R.layout.reset_password_fragment, null, false, component);
    }

    public static ResetPasswordFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResetPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding returned for this layout is cast to this base type, so any subclass
        // registered for the layout fits.
        return (ResetPasswordFragmentBinding)bind(component, view, R.layout.reset_password_fragment);
    }
}
