/*
 * Declares the abstract binding for the provider badge item layout, carrying only a
 * FlightProviderBadge2 view model and no view fields. Its inflate and bind factories all resolve
 * to R.layout.flight_provider_badge_adapter_item through ViewDataBinding, and a subclass
 * implements setViewModel to store the value that getViewModel returns.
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

import com.pelratra.android.streamingsearch.results.details.flight.FlightProviderBadge2;
import com.pelratra.android.swoodoo.R;

public abstract class FlightMessageBinding extends ViewDataBinding {
  @Bindable
  protected FlightProviderBadge2 mViewModel;

  protected FlightMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FlightProviderBadge2 viewModel);

  @Nullable
  public FlightProviderBadge2 getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FlightMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlightMessageBinding>inflateInternal(inflater, R.layout.flight_provider_badge_adapter_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, so the caller adds getRoot() to a view tree.
   */
  @NonNull
  public static FlightMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FlightMessageBinding>inflateInternal(inflater, R.layout.flight_provider_badge_adapter_item, null, false, component);
  }

  public static FlightMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast throws ClassCastException when the binding returned for the view is of another class.
   */
  @Deprecated
  public static FlightMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlightMessageBinding)bind(component, view, R.layout.flight_provider_badge_adapter_item);
  }
}
