/*
 * Declares the typed binding for fragment_account_trips_settings. It exposes the FrameLayout with
 * id toolbarLayout and holds a TripsSettingsViewModel under the variable name model. A concrete
 * subclass supplies setModel and the work done when bindings run. The static inflate methods pass
 * this layout id to ViewDataBinding.inflateInternal, and the bind methods wrap an existing root
 * view. The shorter overloads of each fill in DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.account.trips.TripsSettingsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FragmentAccountTripsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout toolbarLayout;

  @Bindable
  protected TripsSettingsViewModel mModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass listens to.
   */
  protected FragmentAccountTripsSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setModel(@Nullable TripsSettingsViewModel model);

  @Nullable
  public TripsSettingsViewModel getModel() {
    // Returns null before setModel is called.
    return mModel;
  }

  @NonNull
  public static FragmentAccountTripsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountTripsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. If it is not added, root
    // only shapes its layout parameters.
    return ViewDataBinding.<FragmentAccountTripsSettingsBinding>inflateInternal(inflater, R.layout.fragment_account_trips_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountTripsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountTripsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent supplying layout parameters.
    return ViewDataBinding.<FragmentAccountTripsSettingsBinding>inflateInternal(inflater, R.layout.fragment_account_trips_settings, null, false, component);
  }

  public static FragmentAccountTripsSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountTripsSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_account_trips_settings layout.
    return (FragmentAccountTripsSettingsBinding)bind(component, view, R.layout.fragment_account_trips_settings);
  }
}
