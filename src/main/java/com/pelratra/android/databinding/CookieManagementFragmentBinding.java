/*
 * Gives typed access to the cookie management screen's layout: the add button, the tab strip, the
 * pager and the introduction text, plus a bindable AddCookieViewModel slot. Callers get an
 * instance from one of the inflate or bind factories, all of which resolve to
 * settings_cookie_management_fragment. They then call setViewModel so that the concrete subclass
 * can push model values into these views.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.setting.cookies.v2.AddCookieViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CookieManagementFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addCookieFab;

  @NonNull
  public final ViewPager cookiesPager;

  @NonNull
  public final TabLayout cookiesTabs;

  @NonNull
  public final TextView introductionText;

  /**
   * Holds whatever model was last stored and stays null until one is set. getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected AddCookieViewModel mViewModel;

  /**
   * The view references arrive already resolved from the inflated hierarchy. The subclass passes
   * them in here so that these public fields can be final and non-null for the binding's lifetime.
   */
  protected CookieManagementFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton addCookieFab, ViewPager cookiesPager, TabLayout cookiesTabs, TextView introductionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCookieFab = addCookieFab;
    this.cookiesPager = cookiesPager;
    this.cookiesTabs = cookiesTabs;
    this.introductionText = introductionText;
  }

  public abstract void setViewModel(@Nullable AddCookieViewModel viewModel);

  @Nullable
  public AddCookieViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CookieManagementFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the app-wide default component, so this overload and the deprecated one differ only
    // in who provides that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieManagementFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CookieManagementFragmentBinding>inflateInternal(inflater, R.layout.settings_cookie_management_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CookieManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieManagementFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the returned root is detached. The layout
    // parameters declared on the XML root are not applied until the caller adds the root to a
    // container.
    return ViewDataBinding.<CookieManagementFragmentBinding>inflateInternal(inflater, R.layout.settings_cookie_management_fragment, null, false, component);
  }

  public static CookieManagementFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CookieManagementFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CookieManagementFragmentBinding)bind(component, view, R.layout.settings_cookie_management_fragment);
  }
}
