/*
 * Abstract binding for the reset_password_confirmation_fragment layout. It holds the back button,
 * explanation and title text views and a ResetPasswordConfirmationViewModel. The static factories
 * pass that layout id to ViewDataBinding.inflateInternal or bind, filling in DataBindingUtil's
 * default component when the caller gives none. The concrete subclass implements setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.login.magiclink.password.ResetPasswordConfirmationViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ResetPasswordConfirmationBinding extends ViewDataBinding {
    public final TextView backButton;
    public final TextView explanation;
    public final TextView title;
    /**
     * Null until the concrete setViewModel stores a model.
     */
    protected ResetPasswordConfirmationViewModel mViewModel;

    /**
     * Keeps the three views found in the inflated layout; localFieldCount is passed on as the
     * number of observer slots.
     */
    protected ResetPasswordConfirmationBinding(Object bindingComponent, View view, int localFieldCount, TextView backButton, TextView explanation, TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.backButton = backButton;
        this.explanation = explanation;
        this.title = title;
    }

    /**
     * When attachToParent is true the root is attached to viewGroup.
     */
    @Deprecated
    public static ResetPasswordConfirmationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return (ResetPasswordConfirmationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.reset_password_confirmation_fragment, viewGroup, attachToParent, component);
    }

    @Deprecated
    public static ResetPasswordConfirmationBinding inflate(LayoutInflater layoutInflater, Object component) {
        // The root is inflated without a parent and is returned unattached.
        return (ResetPasswordConfirmationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.reset_password_confirmation_fragment, null, false, component);
    }

    /**
     * Wraps an already-inflated root of this layout, using the default component.
     */
    public static ResetPasswordConfirmationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResetPasswordConfirmationBinding bind(View view, Object component) {
        return (ResetPasswordConfirmationBinding) ViewDataBinding.bind(component, view, R.layout.reset_password_confirmation_fragment);
    }

    /**
     * Parentless inflate with the default component.
     */
    public static ResetPasswordConfirmationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ResetPasswordConfirmationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the stored model, or null before setViewModel.
     */
    public ResetPasswordConfirmationViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(ResetPasswordConfirmationViewModel resetPasswordConfirmationViewModel);
}
