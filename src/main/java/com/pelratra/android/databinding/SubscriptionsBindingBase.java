/*
 * Types the subscriptions list layout's refresh container, scroll view and list, and holds a
 * SubscriptionsViewModel slot for the data binding library. A subclass implements setViewModel and
 * writes the protected mViewModel that getViewModel reads. SubscriptionsFragmentBinding exposes an
 * instance of this type as its subscriptionsContent field. The overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or
 * bind with R.layout.layout_subscriptions_list.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for layout_subscriptions_list, the email subscriptions list with pull to refresh.
 */
public abstract class SubscriptionsBindingBase extends ViewDataBinding {
    /**
     * SwipeRefreshLayout from the layout; it is final, so it stays fixed for the life of the
     * binding.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Final NestedScrollView found in the inflated layout.
     */
    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final RecyclerView subscriptionsList;

    @Bindable
    protected SubscriptionsViewModel mViewModel;

    /**
     * The views arrive already found in the hierarchy, in this order: refresh layout, scroll view,
     * list.
     */
    protected SubscriptionsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            SwipeRefreshLayout refreshLayout,
            NestedScrollView scroll,
            RecyclerView subscriptionsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.scroll = scroll;
        this.subscriptionsList = subscriptionsList;
    }

    public abstract void setViewModel(@Nullable SubscriptionsViewModel viewModel);

    @Nullable
    public SubscriptionsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the list is left
     * unattached.
     */
    @NonNull
    public static SubscriptionsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubscriptionsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SubscriptionsBindingBase>inflateInternal(inflater, R.layout.layout_subscriptions_list, root, attachToRoot, component);
    }

    @NonNull
    public static SubscriptionsBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the root gets no layout parameters from a container.
     */
    @NonNull
    @Deprecated
    public static SubscriptionsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SubscriptionsBindingBase>inflateInternal(inflater, R.layout.layout_subscriptions_list, null, false, component);
    }

    /**
     * The view must have been inflated from layout_subscriptions_list.
     */
    public static SubscriptionsBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubscriptionsBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (SubscriptionsBindingBase)bind(component, view, R.layout.layout_subscriptions_list);
    }
}
