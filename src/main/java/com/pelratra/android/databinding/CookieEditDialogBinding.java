/*
 * Gives typed access to the cookie edit dialog's views and to the BaseCookieEditViewModel bound to
 * them. The views are a spinner for the cookie name, a text input layout for its value, a title
 * and three text buttons. Every inflate and bind overload ends in ViewDataBinding with the same
 * layout resource, and the shorter forms pass DataBindingUtil's default component. The view model
 * sits in a bindable field whose setter is abstract, so a concrete subclass supplies the wiring
 * between the view model and the views.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.setting.cookies.v2.management.BaseCookieEditViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CookieEditDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView clearButton;
    /**
     * The name is picked from a spinner rather than typed, while the value is entered through the
     * TextInputLayout below.
     */
    @NonNull
    public final AppCompatSpinner cookieName;
    @NonNull
    public final TextView cookieNameTitle;
    @NonNull
    public final TextInputLayout cookieValue;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final TextView saveButton;

    @Bindable
    protected BaseCookieEditViewModel mViewModel;

    /**
     * Views arrive in the order the concrete subclass passes them and are stored unchanged; the
     * superclass records the component, the root and the observed-field count.
     */
    protected CookieEditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelButton,
            TextView clearButton, AppCompatSpinner cookieName, TextView cookieNameTitle,
            TextInputLayout cookieValue, TextView dialogTitle, TextView saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.clearButton = clearButton;
        this.cookieName = cookieName;
        this.cookieNameTitle = cookieNameTitle;
        this.cookieValue = cookieValue;
        this.dialogTitle = dialogTitle;
        this.saveButton = saveButton;
    }

    @NonNull
    public static CookieEditDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CookieEditDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CookieEditDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CookieEditDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // Passing root lets the inflater derive layout params from it, while attachToRoot decides
        // whether the inflated view is also added to root.
        return ViewDataBinding.<CookieEditDialogBinding>inflateInternal(inflater, R.layout.settings_cookie_management_add_edit_debug_meta_cookie_fragment, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CookieEditDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<CookieEditDialogBinding>inflateInternal(inflater, R.layout.settings_cookie_management_add_edit_debug_meta_cookie_fragment, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CookieEditDialogBinding bind(View view, Object bindingComponent) {
        // The shared bind result is cast to this type, and the layout resource tells the library
        // which binding to create for the view.
        return (CookieEditDialogBinding)bind(bindingComponent, view, R.layout.settings_cookie_management_add_edit_debug_meta_cookie_fragment);
    }

    public abstract void setViewModel(@Nullable BaseCookieEditViewModel viewModel);

    @Nullable
    public BaseCookieEditViewModel getViewModel() {
        return mViewModel;
    }
}
