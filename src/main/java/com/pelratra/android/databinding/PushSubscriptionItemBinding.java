/*
 * Holds the three text views of a push authorization subscription list item together with its
 * PushAuthorizationItem model. Subclasses implement setModel. The static methods inflate
 * push_authorization_subscription_list_item, or bind an existing view, through ViewDataBinding
 * using the default component unless another one is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.notifications.push.settings.PushAuthorizationItem;
import com.pelratra.android.swoodoo.R;

public abstract class PushSubscriptionItemBinding extends ViewDataBinding {

    /**
     * The action, message and title views are set once by the constructor and never replaced.
     */
    @NonNull
    public final TextView subscriptionPushItemAction;
    @NonNull
    public final TextView subscriptionPushItemMessage;
    @NonNull
    public final TextView subscriptionPushItemTitle;
    /**
     * Written by the subclass's setModel and read back by getModel, so it is null until a model is
     * set.
     */
    protected PushAuthorizationItem mModel;

    /**
     * _localFieldCount is passed unchanged to ViewDataBinding and sizes its observer slots.
     */
    protected PushSubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView subscriptionPushItemAction
            , TextView subscriptionPushItemMessage
            , TextView subscriptionPushItemTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subscriptionPushItemAction = subscriptionPushItemAction;
        this.subscriptionPushItemMessage = subscriptionPushItemMessage;
        this.subscriptionPushItemTitle = subscriptionPushItemTitle;
    }

    public static PushSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so only globally set binding adapters apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PushSubscriptionItemBinding bind(@NonNull View view) {
        // Expects a view that was inflated from the subscription list item layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static PushSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root, and the binding is still returned.
        return ViewDataBinding.inflateInternal(inflater, R.layout.push_authorization_subscription_list_item, root, attachToRoot, component);
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static PushSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.push_authorization_subscription_list_item, null, false, component);
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static PushSubscriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id resolving to this binding type.
        return (PushSubscriptionItemBinding) ViewDataBinding.bind(component, view, R.layout.push_authorization_subscription_list_item);
    }

    public abstract void setModel(@Nullable PushAuthorizationItem Model);

    @Nullable
    public PushAuthorizationItem getModel() {
        return mModel;
    }
}
