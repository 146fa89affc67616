/*
 * Gives typed access to the social connections screen's three views and to the
 * SocialConnectionsViewModel they show. The views are a failure explanation, a loading layout and
 * a RecyclerView. All inflate and bind overloads go through ViewDataBinding with the same layout
 * resource, and the shorter ones add DataBindingUtil's default component. The view model is held
 * in a bindable field whose setter is abstract, leaving the concrete subclass to push values into
 * the views.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.preferences.social.SocialConnectionsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class SocialConnectionsActivityBinding extends ViewDataBinding {

    @NonNull
    public final EmptyExplanationLayout failure;
    @NonNull
    public final LoadingLayout loading;
    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected SocialConnectionsViewModel mViewModel;

    /**
     * Stores the three views handed in by the concrete subclass; the superclass keeps the
     * component, the root and the local field count.
     */
    protected SocialConnectionsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EmptyExplanationLayout failure, LoadingLayout loading, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.failure = failure;
        this.loading = loading;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static SocialConnectionsActivityBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialConnectionsActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SocialConnectionsActivityBinding bind(View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SocialConnectionsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        return ViewDataBinding.<SocialConnectionsActivityBinding>inflateInternal(inflater, R.layout.social_connections_activity, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SocialConnectionsActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the root view is returned detached and without layout
        // params derived from a parent.
        return ViewDataBinding.<SocialConnectionsActivityBinding>inflateInternal(inflater, R.layout.social_connections_activity, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SocialConnectionsActivityBinding bind(View view, Object bindingComponent) {
        return (SocialConnectionsActivityBinding)bind(bindingComponent, view, R.layout.social_connections_activity);
    }

    public abstract void setViewModel(@Nullable SocialConnectionsViewModel viewModel);

    /**
     * Returns the stored view model, which is null until one has been stored.
     */
    @Nullable
    public SocialConnectionsViewModel getViewModel() {
        return mViewModel;
    }
}
