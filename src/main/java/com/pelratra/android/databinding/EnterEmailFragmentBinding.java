/*
 * Gives typed access to the views of the enter_email_fragment layout and holds the
 * MagicLinkEmailViewModel shown in it. Every static bind and inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with that layout id, and casts the result to this type.
 * The overloads without a component argument pass DataBindingUtil's default component. A subclass
 * receives the resolved views through the constructor and supplies setViewModel, while
 * getViewModel reads the shared mViewModel field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.login.magiclink.email.MagicLinkEmailViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class EnterEmailFragmentBinding extends ViewDataBinding {
    public final TextView continueButton;
    public final KayakTextInputLayout emailInput;
    public final TextView error;
    public final TextView title;
    /**
     * Read back by getViewModel, which returns null until a subclass assigns it.
     */
    protected MagicLinkEmailViewModel mViewModel;

    /**
     * The views arrive already resolved from the layout. localFieldCount is handed to
     * ViewDataBinding unchanged.
     */
    protected EnterEmailFragmentBinding(Object bindingComponent, View view, int localFieldCount, TextView continueButton, KayakTextInputLayout emailInput, TextView error, TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.continueButton = continueButton;
        this.emailInput = emailInput;
        this.error = error;
        this.title = title;
    }

    /**
     * Binds a view that is already inflated, by delegating to the component-taking overload with
     * the default component.
     */
    public static EnterEmailFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a viewGroup but attachToParent false, the parent supplies layout params but the view is
     * not added to it.
     */
    public static EnterEmailFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public MagicLinkEmailViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Abstract, so how the model reaches the views is left to the concrete subclass.
     */
    public abstract void setViewModel(MagicLinkEmailViewModel magicLinkEmailViewModel);

    @Deprecated
    public static EnterEmailFragmentBinding bind(View view, Object component) {
        return (EnterEmailFragmentBinding) ViewDataBinding.bind(component, view, R.layout.enter_email_fragment);
    }

    @Deprecated
    public static EnterEmailFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return (EnterEmailFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.enter_email_fragment, viewGroup, attachToParent, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no parent layout params and
     * the caller must add getRoot() to a container itself.
     */
    public static EnterEmailFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EnterEmailFragmentBinding inflate(LayoutInflater layoutInflater, Object component) {
        // The null parent and false attach flag match the one-argument overload that delegates
        // here.
        return (EnterEmailFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.enter_email_fragment, null, false, component);
    }
}
