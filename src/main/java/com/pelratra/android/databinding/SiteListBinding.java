/*
 * Binding type for the sites admin server list layout. It holds a SitesViewModel in mModel and
 * offers static inflate and bind entry points, all of which resolve to sites_admin_server_list. No
 * views are exposed as fields, so all access goes through the root view or the model.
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

import com.pelratra.android.preferences.site.SitesViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for sites_admin_server_list, the list of servers on the sites admin screen.
 */
public abstract class SiteListBinding extends ViewDataBinding {
    /**
     * The subclass's setModel sets it, and getModel returns it as stored. It is null until a model
     * is set.
     */
    @Bindable
    protected SitesViewModel mModel;

    /**
     * Takes no view references and only passes on the count of observable fields.
     */
    protected SiteListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable SitesViewModel model);

    @Nullable
    public SitesViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static SiteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SiteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout, attaches it to root only when attachToRoot is true, and returns the
        // binding cast to this type.
        return ViewDataBinding.<SiteListBinding>inflateInternal(inflater, R.layout.sites_admin_server_list, root, attachToRoot, component);
    }

    @NonNull
    public static SiteListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SiteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SiteListBinding>inflateInternal(inflater, R.layout.sites_admin_server_list, null, false, component);
    }

    /**
     * Binds a view already inflated from sites_admin_server_list, using the default component.
     */
    public static SiteListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SiteListBinding bind(@NonNull View view, @Nullable Object component) {
        return (SiteListBinding)bind(component, view, R.layout.sites_admin_server_list);
    }
}
