/*
 * Exposes the name, value and read-only icon views of a cookie list row together with the cookie
 * item view model that drives them. It also offers static factories that inflate the row layout or
 * bind an existing row view. setViewModel is abstract, and the implementing subclass both stores
 * the model in the protected field read by getViewModel and applies it to the views. Each factory
 * ends in ViewDataBinding.inflateInternal or bind with the same layout resource. The overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.setting.cookies.v2.management.CookieItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DebugMetaCookieBinding extends ViewDataBinding {
  public final FitTextView cookieName;

  public final TextView cookieValue;

  public final ImageView readOnlyIcon;

  /**
   * Written only through the subclass's setViewModel, so getViewModel returns null before the
   * first call.
   */
  protected CookieItemViewModel mViewModel;

  protected DebugMetaCookieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FitTextView cookieName, TextView cookieValue, ImageView readOnlyIcon) {
    // The base class keeps the root and uses the slot count to size its observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.cookieName = cookieName;
    this.cookieValue = cookieValue;
    this.readOnlyIcon = readOnlyIcon;
  }

  public abstract void setViewModel(CookieItemViewModel viewModel);

  public CookieItemViewModel getViewModel() {
    return mViewModel;
  }

  public static DebugMetaCookieBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugMetaCookieBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the row becomes a child of root, and otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<DebugMetaCookieBinding>inflateInternal(inflater, R.layout.settings_cookie_management_list_item_debug_meta_cookie, root, attachToRoot, component);
  }

  public static DebugMetaCookieBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugMetaCookieBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates without a parent and leaves the row unattached for the caller to place.
    return ViewDataBinding.<DebugMetaCookieBinding>inflateInternal(inflater, R.layout.settings_cookie_management_list_item_debug_meta_cookie, null, false, component);
  }

  public static DebugMetaCookieBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugMetaCookieBinding bind(View view, Object component) {
    // Casts the base binding result to this row's type.
    return (DebugMetaCookieBinding)bind(component, view, R.layout.settings_cookie_management_list_item_debug_meta_cookie);
  }
}
