/*
 * Abstract binding for the flights_horizontal_filter_stops_bottom_sheet layout, whose one variable
 * is a HorizontalFilterStopsViewModel; it exposes no view fields. The inflate and bind factories
 * all resolve to that layout id. The forms without a component use
 * DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HorizontalFilterStopsBinding extends ViewDataBinding {
  /**
   * Set by the concrete subclass's setViewModel and read back through getViewModel.
   */
  @Bindable
  protected HorizontalFilterStopsViewModel mViewModel;

  protected HorizontalFilterStopsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HorizontalFilterStopsViewModel viewModel);

  @Nullable
  public HorizontalFilterStopsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HorizontalFilterStopsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterStopsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated sheet is added to root. With false, root is used only
    // for layout parameters and the caller adds the view.
    return ViewDataBinding.<HorizontalFilterStopsBinding>inflateInternal(inflater, R.layout.flights_horizontal_filter_stops_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalFilterStopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterStopsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view carries no layout parameters until the caller places
    // it.
    return ViewDataBinding.<HorizontalFilterStopsBinding>inflateInternal(inflater, R.layout.flights_horizontal_filter_stops_bottom_sheet, null, false, component);
  }

  public static HorizontalFilterStopsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalFilterStopsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, since the binding is chosen by the layout id and
    // then cast to this type.
    return (HorizontalFilterStopsBinding)bind(component, view, R.layout.flights_horizontal_filter_stops_bottom_sheet);
  }
}
