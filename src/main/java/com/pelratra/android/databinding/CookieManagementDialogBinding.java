/*
 * Abstract binding for the settings_cookie_management_add_edit_regular_cookie_fragment layout. It
 * has no view references, only a @Bindable BaseCookieEditViewModel that getViewModel returns and
 * the abstract setViewModel sets. The inflate overloads create a binding from a LayoutInflater,
 * and the bind overloads wrap a view that is already inflated. Forms without a component use
 * DataBindingUtil's default component and delegate to the deprecated forms that accept one.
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

import com.pelratra.android.setting.cookies.v2.management.BaseCookieEditViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CookieManagementDialogBinding extends ViewDataBinding {
  @Bindable
  protected BaseCookieEditViewModel mViewModel;

  /**
   * No views beyond the root are passed, so nothing else is stored.
   */
  protected CookieManagementDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BaseCookieEditViewModel viewModel);

  @Nullable
  public BaseCookieEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CookieManagementDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only lends layout
   * parameters, and a null root gives none.
   */
  @NonNull
  @Deprecated
  public static CookieManagementDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CookieManagementDialogBinding>inflateInternal(inflater, R.layout.settings_cookie_management_add_edit_regular_cookie_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CookieManagementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieManagementDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CookieManagementDialogBinding>inflateInternal(inflater, R.layout.settings_cookie_management_add_edit_regular_cookie_fragment, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one.
   */
  public static CookieManagementDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CookieManagementDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (CookieManagementDialogBinding)bind(component, view, R.layout.settings_cookie_management_add_edit_regular_cookie_fragment);
  }
}
