/*
 * Gives typed access to the environments ViewPager and the toolbar of the sites_admin_activity
 * layout, and holds a ServerSelectionViewModel, while a subclass does the binding through
 * setModel. The static inflate and bind factories all reach ViewDataBinding with that one layout
 * id, and the shorter overloads supply DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.appbase.ui.component.R9Toolbar;
import com.pelratra.android.preferences.site.ServerSelectionViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class SitesAdminBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager environmentsPager;

  @NonNull
  public final R9Toolbar toolbar;

  /**
   * getModel returns this as it was last stored, and it is null until assigned.
   */
  protected ServerSelectionViewModel mModel;

  protected SitesAdminBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager environmentsPager, R9Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.environmentsPager = environmentsPager;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable ServerSelectionViewModel model);

  @Nullable
  public ServerSelectionViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static SitesAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SitesAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the layout yields a binding of another class.
    return (SitesAdminBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sites_admin_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SitesAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SitesAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the root view is not attached and gets no layout params from a
    // container.
    return (SitesAdminBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sites_admin_activity, null, false, bindingComponent);
  }

  @NonNull
  public static SitesAdminBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SitesAdminBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds to an existing view from this layout instead of inflating a new one.
    return (SitesAdminBinding)bind(bindingComponent, view, R.layout.sites_admin_activity);
  }
}
