/*
 * Gives typed access to the account_trips_settings_pw_c_sync_delete layout, which exposes no
 * individual views and only the model variable holding an
 * AccountTripsSettingsPwCSyncDeleteViewModel. Static inflate overloads build a new view tree, and
 * bind overloads wrap an existing one. Overloads without a component argument fetch the default
 * component and delegate to the deprecated ones, which are the only places that name the layout
 * id.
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

import com.pelratra.android.account.trips.pwc.AccountTripsSettingsPwCSyncDeleteViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class AccountTripsSettingsPwCSyncDeleteBinding extends ViewDataBinding {
  /**
   * Set through the subclass's setModel, and getModel returns it, which is null until a model is
   * set.
   */
  @Bindable
  protected AccountTripsSettingsPwCSyncDeleteViewModel mModel;

  protected AccountTripsSettingsPwCSyncDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable AccountTripsSettingsPwCSyncDeleteViewModel model);

  @Nullable
  public AccountTripsSettingsPwCSyncDeleteViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static AccountTripsSettingsPwCSyncDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component so that the deprecated overload below does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountTripsSettingsPwCSyncDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, and the result is cast to this
    // binding type.
    return ViewDataBinding.<AccountTripsSettingsPwCSyncDeleteBinding>inflateInternal(inflater, R.layout.account_trips_settings_pw_c_sync_delete, root, attachToRoot, component);
  }

  @NonNull
  public static AccountTripsSettingsPwCSyncDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountTripsSettingsPwCSyncDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree stays unattached and its layout parameters aren't resolved
    // against a container.
    return ViewDataBinding.<AccountTripsSettingsPwCSyncDeleteBinding>inflateInternal(inflater, R.layout.account_trips_settings_pw_c_sync_delete, null, false, component);
  }

  public static AccountTripsSettingsPwCSyncDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountTripsSettingsPwCSyncDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountTripsSettingsPwCSyncDeleteBinding)bind(component, view, R.layout.account_trips_settings_pw_c_sync_delete);
  }
}
