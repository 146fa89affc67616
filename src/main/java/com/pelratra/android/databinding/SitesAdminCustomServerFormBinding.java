/*
 * Binding type for the custom server form. The form has spinners for country and legal
 * configuration, a domain text field and a submit button, plus a SiteSettingsViewModel slot. The
 * static inflate and bind methods all resolve to sites_admin_custom_server_form.
 * SitesAdminCustomServerFormBinding2 extends this class and does the binding work.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.preferences.site.SiteSettingsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binding base for sites_admin_custom_server_form, the admin form for a custom server domain.
 */
public abstract class SitesAdminCustomServerFormBinding extends ViewDataBinding {
    /**
     * SitesAdminCustomServerFormBinding2 keeps its selection in step with the model's selected
     * country index.
     */
    @NonNull
    public final Spinner countryValue;

    /**
     * A text watcher in SitesAdminCustomServerFormBinding2 writes the edited text back to the
     * model.
     */
    @NonNull
    public final EditText domainValue;

    @NonNull
    public final Spinner legalConfigValue;

    @NonNull
    public final Button submitButton;

    /**
     * The subclass reads this at bind time and at click time, so replacing it through setModel
     * redirects later submits to the new model.
     */
    @Bindable
    protected SiteSettingsViewModel mModel;

    /**
     * The views arrive in this order: country spinner, domain field, legal config spinner, submit
     * button. Each is stored unchanged.
     */
    protected SitesAdminCustomServerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Spinner countryValue,
            EditText domainValue,
            Spinner legalConfigValue,
            Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryValue = countryValue;
        this.domainValue = domainValue;
        this.legalConfigValue = legalConfigValue;
        this.submitButton = submitButton;
    }

    public abstract void setModel(@Nullable SiteSettingsViewModel model);

    @Nullable
    public SiteSettingsViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static SitesAdminCustomServerFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SitesAdminCustomServerFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the form layout and returns its binding cast to this type.
        return ViewDataBinding.<SitesAdminCustomServerFormBinding>inflateInternal(inflater, R.layout.sites_admin_custom_server_form, root, attachToRoot, component);
    }

    @NonNull
    public static SitesAdminCustomServerFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SitesAdminCustomServerFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SitesAdminCustomServerFormBinding>inflateInternal(inflater, R.layout.sites_admin_custom_server_form, null, false, component);
    }

    /**
     * Binds a view already inflated from the form layout, using the default component.
     */
    public static SitesAdminCustomServerFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SitesAdminCustomServerFormBinding bind(@NonNull View view, @Nullable Object component) {
        return (SitesAdminCustomServerFormBinding)bind(component, view, R.layout.sites_admin_custom_server_form);
    }
}
