/*
 * Declares the abstract binding for the phone-number entry screen: one final field per view,
 * handed in once by the subclass constructor, plus the PhoneNumberViewModel the subclass binds.
 * All static inflate and bind overloads resolve to R.layout.enter_phone_number_fragment, and those
 * without a component argument pass DataBindingUtil.getDefaultComponent(). Because the fields are
 * public and final, fragment code reads the views here instead of looking them up by id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.pelratra.android.login.magiclink.phone.PhoneNumberViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Base binding for enter_phone_number_fragment. It exposes the seven views the fragment reads and
 * the PhoneNumberViewModel variable.
 */
public abstract class EnterPhoneNumberFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView error;
    @NonNull
    public final TextView explanation;
    @NonNull
    public final TextView extraExplanation;
    /**
     * Typed as TextInputEditText, so code reading the number gets the Material field without a
     * cast.
     */
    @NonNull
    public final TextInputEditText phoneInput;
    @NonNull
    public final TextView sendCodeButton;
    @NonNull
    public final AppCompatSpinner spinner;
    @NonNull
    public final TextView title;
    /**
     * Protected so only the subclass writes it; getViewModel returns it as is and null until set.
     */
    @Bindable
    protected PhoneNumberViewModel mViewModel;

    /**
     * The subclass must pass the views in exactly this order; _localFieldCount is the number of
     * observables it registers.
     */
    protected EnterPhoneNumberFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView error, TextView explanation, TextView extraExplanation, TextInputEditText phoneInput
        , TextView sendCodeButton, AppCompatSpinner spinner, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.error = error;
        this.explanation = explanation;
        this.extraExplanation = extraExplanation;
        this.phoneInput = phoneInput;
        this.sendCodeButton = sendCodeButton;
        this.spinner = spinner;
        this.title = title;
    }
    public abstract void setViewModel(@Nullable PhoneNumberViewModel viewModel);

    @Nullable
    public PhoneNumberViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With a non-null root and attachToRoot false, root only supplies layout params; with
     * attachToRoot true the inflated view is also added to root.
     */
    @NonNull
    public static EnterPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EnterPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EnterPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and component may be null.
        return ViewDataBinding.<EnterPhoneNumberFragmentBinding>inflateInternal(inflater, R.layout.enter_phone_number_fragment, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static EnterPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EnterPhoneNumberFragmentBinding>inflateInternal(inflater, R.layout.enter_phone_number_fragment, null, false, component);
    }
    /**
     * view must already be the root of an enter_phone_number_fragment layout; the binding found
     * for it is cast to this type.
     */
    @NonNull
    public static EnterPhoneNumberFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EnterPhoneNumberFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (EnterPhoneNumberFragmentBinding)bind(component, view, R.layout.enter_phone_number_fragment);
    }
}
