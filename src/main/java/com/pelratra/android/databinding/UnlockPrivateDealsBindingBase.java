/*
 * Gives typed access to the sign-in row that appears in the flight result list, and to the
 * StreamingFlightResultViewModel that backs it. The view fields are final and set once by the
 * protected constructor, which is called by a concrete subclass. That subclass also implements
 * setViewModel, while getViewModel simply returns the shared mViewModel field. Rows are created
 * through the inflate overloads or wrapped through the bind overloads. Each overload without a
 * component forwards to its deprecated counterpart with DataBindingUtil's default component.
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

import com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for streamingsearch_flights_results_listitem_private_deal_to_unlock, the sign-in
 * prompt that unlocks private flight deals.
 */
public abstract class UnlockPrivateDealsBindingBase extends ViewDataBinding {
    @NonNull
    public final View unlockPrivateDealsDivider;

    @NonNull
    public final ImageView unlockPrivateDealsIcon;

    /**
     * The sign-in button is exposed as a field, so code holding the binding can reach it directly.
     */
    @NonNull
    public final Button unlockPrivateDealsSignInButton;

    @NonNull
    public final TextView unlockPrivateDealsText;

    /**
     * Shared between the subclass's setter and getViewModel; it reads null until a view model is
     * stored.
     */
    @Bindable
    protected StreamingFlightResultViewModel mViewModel;

    protected UnlockPrivateDealsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View unlockPrivateDealsDivider,
            ImageView unlockPrivateDealsIcon,
            Button unlockPrivateDealsSignInButton,
            TextView unlockPrivateDealsText) {
        // The root view and local field count go to ViewDataBinding, and only after that are the
        // four views stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.unlockPrivateDealsDivider = unlockPrivateDealsDivider;
        this.unlockPrivateDealsIcon = unlockPrivateDealsIcon;
        this.unlockPrivateDealsSignInButton = unlockPrivateDealsSignInButton;
        this.unlockPrivateDealsText = unlockPrivateDealsText;
    }

    /**
     * Abstract, so how the view model drives the icon, text and button is defined by the concrete
     * binding.
     */
    public abstract void setViewModel(@Nullable StreamingFlightResultViewModel viewModel);

    @Nullable
    public StreamingFlightResultViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static UnlockPrivateDealsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless the app has set one through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnlockPrivateDealsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is false, root only provides layout params and the new row is not added
        // to it.
        return ViewDataBinding.<UnlockPrivateDealsBindingBase>inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_private_deal_to_unlock, root, attachToRoot, component);
    }

    @NonNull
    public static UnlockPrivateDealsBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnlockPrivateDealsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller is responsible for placing the
        // returned root.
        return ViewDataBinding.<UnlockPrivateDealsBindingBase>inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_private_deal_to_unlock, null, false, component);
    }

    public static UnlockPrivateDealsBindingBase bind(@NonNull View view) {
        // Meant for a row inflated elsewhere from the same layout; it uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnlockPrivateDealsBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The library returns a ViewDataBinding for this layout, and the cast narrows it to this
        // base type.
        return (UnlockPrivateDealsBindingBase)bind(component, view, R.layout.streamingsearch_flights_results_listitem_private_deal_to_unlock);
    }
}
