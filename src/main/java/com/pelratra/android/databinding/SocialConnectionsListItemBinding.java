/*
 * Base binding for one social connection list row. It exposes a single ImageView named icon and a
 * bindable SocialConnectionItemViewModel. The concrete subclass passes the icon view through the
 * constructor and implements setViewModel. Inflate and bind factories target
 * social_connections_list_item, using DataBindingUtil's default component when none is given.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.preferences.social.SocialConnectionItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class SocialConnectionsListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    /**
     * Backing field returned by getViewModel, null until a view model is set.
     */
    @Bindable
    protected SocialConnectionItemViewModel mViewModel;
    /**
     * Only the icon is exposed as a field; the local field count passes straight through to
     * ViewDataBinding.
     */
    protected SocialConnectionsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
    /**
     * The concrete binding implements this to store the model and apply it to the row.
     */
    public abstract void setViewModel(@Nullable SocialConnectionItemViewModel viewModel);
    @Nullable
    public SocialConnectionItemViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SocialConnectionsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialConnectionsListItemBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (SocialConnectionsListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.social_connections_list_item, null, false, component);
    }
    @NonNull
    public static SocialConnectionsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialConnectionsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, Object component) {
        return (SocialConnectionsListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.social_connections_list_item, parent, attachToParent, component);
    }
    @NonNull
    public static SocialConnectionsListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialConnectionsListItemBinding bind(@NonNull View view, Object component) {
        return (SocialConnectionsListItemBinding)bind(component, view, R.layout.social_connections_list_item);
    }
}
