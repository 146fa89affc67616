/*
 * Gives typed access to the account_trips_settings_pwc layout. The toolbar field holds its
 * Toolbar, and the model variable holds an AccountTripsSettingsPwCViewModel set by the subclass.
 * Static inflate overloads build a new view tree, and bind overloads wrap an existing one.
 * Overloads without a component argument fetch the default component and delegate to the
 * deprecated ones, which are the only places that name the layout id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.account.trips.pwc.AccountTripsSettingsPwCViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class AccountTripsSettingsPwcBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected AccountTripsSettingsPwCViewModel mModel;

  /**
   * The subclass supplies the Toolbar it found in the view tree, and the final field keeps it for
   * the binding's life.
   */
  protected AccountTripsSettingsPwcBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable AccountTripsSettingsPwCViewModel model);

  @Nullable
  public AccountTripsSettingsPwCViewModel getModel() {
    // Null until setModel has been called with a model.
    return mModel;
  }

  @NonNull
  public static AccountTripsSettingsPwcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountTripsSettingsPwcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountTripsSettingsPwcBinding>inflateInternal(inflater, R.layout.account_trips_settings_pwc, root, attachToRoot, component);
  }

  @NonNull
  public static AccountTripsSettingsPwcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountTripsSettingsPwcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the tree is left unattached, and its layout parameters aren't resolved
    // against a container.
    return ViewDataBinding.<AccountTripsSettingsPwcBinding>inflateInternal(inflater, R.layout.account_trips_settings_pwc, null, false, component);
  }

  public static AccountTripsSettingsPwcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountTripsSettingsPwcBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps views that are already inflated from account_trips_settings_pwc instead of inflating
    // new ones.
    return (AccountTripsSettingsPwcBinding)bind(component, view, R.layout.account_trips_settings_pwc);
  }
}
