/*
 * Declares the views of the payment methods screen that a concrete binding supplies and holds the
 * bound PaymentMethodsViewModel. Static factories either inflate R.layout.payment_methods_fragment
 * or attach to a view that is already inflated. Each view field is set once in the constructor and
 * never reassigned. How the view model reaches the views is decided by the subclass through
 * setViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.profile.payments.PaymentMethodsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for payment_methods_fragment: the saved payment methods list and its empty state.
 */
public abstract class PaymentMethodsBindingBase extends ViewDataBinding {
    @NonNull
    public final Button btnEmptyStateAddPaymentMethod;

    @NonNull
    public final ImageView ivEmptyState;

    @NonNull
    public final LoadingLayout loading;

    @NonNull
    public final RecyclerView rvPaymentMethods;

    @NonNull
    public final TextView tvEmptyStateDescription;

    @NonNull
    public final TextView tvEmptyStateTitle;

    @NonNull
    public final TextView tvPageDescription;

    /**
     * Written by the subclass's setViewModel and returned as is by getViewModel; it is null until
     * a view model is set.
     */
    @Bindable
    protected PaymentMethodsViewModel mViewModel;

    protected PaymentMethodsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnEmptyStateAddPaymentMethod,
            ImageView ivEmptyState,
            LoadingLayout loading,
            RecyclerView rvPaymentMethods,
            TextView tvEmptyStateDescription,
            TextView tvEmptyStateTitle,
            TextView tvPageDescription) {
        // The local field count is passed through so the base class can size its table of observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEmptyStateAddPaymentMethod = btnEmptyStateAddPaymentMethod;
        this.ivEmptyState = ivEmptyState;
        this.loading = loading;
        this.rvPaymentMethods = rvPaymentMethods;
        this.tvEmptyStateDescription = tvEmptyStateDescription;
        this.tvEmptyStateTitle = tvEmptyStateTitle;
        this.tvPageDescription = tvPageDescription;
    }

    public abstract void setViewModel(@Nullable PaymentMethodsViewModel viewModel);

    @Nullable
    public PaymentMethodsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PaymentMethodsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the app-wide default DataBindingComponent so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentMethodsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When a root is given and attachToRoot is false, the root only lends layout parameters
        // and the inflated view is not added to it.
        return ViewDataBinding.<PaymentMethodsBindingBase>inflateInternal(inflater, R.layout.payment_methods_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static PaymentMethodsBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentMethodsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the returned root carries no layout
        // parameters from a container.
        return ViewDataBinding.<PaymentMethodsBindingBase>inflateInternal(inflater, R.layout.payment_methods_fragment, null, false, component);
    }

    public static PaymentMethodsBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentMethodsBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the view; the cast holds only
        // for a view inflated from payment_methods_fragment.
        return (PaymentMethodsBindingBase)bind(component, view, R.layout.payment_methods_fragment);
    }
}
