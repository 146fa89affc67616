/*
 * Binds the clear-session-cookies list row layout to a ClearSessionCookiesItem. The class keeps no
 * view references, only the bindable item, so anything shown in the row depends on the concrete
 * subclass reading the item after setViewModel. Instances come from the inflate or bind factories,
 * each fixed to settings_cookie_management_list_item_clear_session_cookies.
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

import com.pelratra.android.setting.cookies.v2.dialog.ClearSessionCookiesItem;
import com.pelratra.android.swoodoo.R;

public abstract class CookieOptionBinding extends ViewDataBinding {
  /**
   * Null until an item is assigned; getViewModel hands back this field unchanged.
   */
  @Bindable
  protected ClearSessionCookiesItem mViewModel;

  /**
   * Only the base state is forwarded, because the row exposes no individual views to callers.
   */
  protected CookieOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ClearSessionCookiesItem viewModel);

  @Nullable
  public ClearSessionCookiesItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CookieOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads fetch DataBindingUtil's default component and delegate, so all
    // inflation goes through inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CookieOptionBinding>inflateInternal(inflater, R.layout.settings_cookie_management_list_item_clear_session_cookies, root, attachToRoot, component);
  }

  @NonNull
  public static CookieOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CookieOptionBinding>inflateInternal(inflater, R.layout.settings_cookie_management_list_item_clear_session_cookies, null, false, component);
  }

  public static CookieOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CookieOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the clear-session-cookies row layout; the general binder result is
    // cast to this type.
    return (CookieOptionBinding)bind(component, view, R.layout.settings_cookie_management_list_item_clear_session_cookies);
  }
}
