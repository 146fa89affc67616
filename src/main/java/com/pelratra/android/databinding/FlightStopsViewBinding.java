/*
 * Declares the typed binding for the flight stops filter view layout. It exposes no individual
 * views, only a FlightStopsViewModel that a subclass stores and applies through setViewModel. The
 * inflate and bind overloads resolve to inflateInternal or bind with the
 * flights_filters_stops_view layout id. The shorter overloads use DataBindingUtil's default
 * component.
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

import com.pelratra.android.explore.filters.views.ExploreHorizontalFlightStopsView.FlightStopsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightStopsViewBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected FlightStopsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches.
   */
  protected FlightStopsViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FlightStopsViewModel viewModel);

  @Nullable
  public FlightStopsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FlightStopsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Root supplies layout parameters, and it becomes the parent when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightStopsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlightStopsViewBinding>inflateInternal(inflater, R.layout.flights_filters_stops_view, root, attachToRoot, component);
  }

  @NonNull
  public static FlightStopsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightStopsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the view comes back detached.
    return ViewDataBinding.<FlightStopsViewBinding>inflateInternal(inflater, R.layout.flights_filters_stops_view, null, false, component);
  }

  public static FlightStopsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightStopsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of the stops view layout and casts the result to this type.
    return (FlightStopsViewBinding)bind(component, view, R.layout.flights_filters_stops_view);
  }
}
