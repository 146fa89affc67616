/*
 * Exposes the views of the magic code confirmation layout, including the nested binding of the
 * included digits input, together with the single bindable view model and static factories that
 * inflate or bind that layout.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.login.magiccode.MagicCodeConfirmationViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for magic_code_confirmation_fragment, where the code sent by email is typed in.
 */
public abstract class MagicCodeConfirmationBinding extends ViewDataBinding {
    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final TextView explanation;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A nested binding rather than a view: the included digits_input layout has its own binding,
     * which the subclass invalidates, checks, gives the lifecycle owner and executes together with
     * this one.
     */
    @NonNull
    public final DigitsInputBinding verificationCodes;

    /**
     * Set through the subclass's setViewModel; errorMessage's visibility is read from its
     * LiveData.
     */
    @Bindable
    protected MagicCodeConfirmationViewModel mViewModel;

    /**
     * _localFieldCount is 1 in the subclass, for the error visibility LiveData.
     */
    protected MagicCodeConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView errorMessage,
            TextView explanation,
            Toolbar toolbar,
            DigitsInputBinding verificationCodes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorMessage = errorMessage;
        this.explanation = explanation;
        this.toolbar = toolbar;
        this.verificationCodes = verificationCodes;
    }

    /**
     * The shown implementation marks a dirty bit and requests a rebind; views update on the next
     * pass.
     */
    public abstract void setViewModel(@Nullable MagicCodeConfirmationViewModel viewModel);

    @Nullable
    public MagicCodeConfirmationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only provides layout parameters.
     */
    @NonNull
    public static MagicCodeConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MagicCodeConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MagicCodeConfirmationBinding>inflateInternal(inflater, R.layout.magic_code_confirmation_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static MagicCodeConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MagicCodeConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and no attach return a detached view.
        return ViewDataBinding.<MagicCodeConfirmationBinding>inflateInternal(inflater, R.layout.magic_code_confirmation_fragment, null, false, component);
    }

    public static MagicCodeConfirmationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MagicCodeConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of magic_code_confirmation_fragment, since the lookup is by that
        // layout id.
        return (MagicCodeConfirmationBinding)bind(component, view, R.layout.magic_code_confirmation_fragment);
    }
}
