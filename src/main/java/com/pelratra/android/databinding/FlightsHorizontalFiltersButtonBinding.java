/*
 * Connects a horizontal filter button layout to a HorizontalFilterViewModel. Unlike the other
 * bindings here it keeps no view fields, so all access goes through the model or the root view
 * that ViewDataBinding holds. The inflate overloads create the button from
 * R.layout.streamingsearch_flights_horizontal_filters_button, and bind wraps one that already
 * exists. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated variants.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightsHorizontalFiltersButtonBinding extends ViewDataBinding {
  /**
   * Null until a model is stored; read back by getViewModel.
   */
  protected HorizontalFilterViewModel mViewModel;

  /**
   * Takes no view arguments, only the values ViewDataBinding needs.
   */
  protected FlightsHorizontalFiltersButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so a subclass decides how the model is stored and applied.
   */
  public abstract void setViewModel(HorizontalFilterViewModel viewModel);

  public HorizontalFilterViewModel getViewModel() {
    return mViewModel;
  }

  public static FlightsHorizontalFiltersButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the button stays detached until it is added to a parent.
   */
  public static FlightsHorizontalFiltersButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightsHorizontalFiltersButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FlightsHorizontalFiltersButtonBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_horizontal_filters_button, root, attachToRoot, component);
  }

  @Deprecated
  public static FlightsHorizontalFiltersButtonBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FlightsHorizontalFiltersButtonBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_horizontal_filters_button, null, false, component);
  }

  public static FlightsHorizontalFiltersButtonBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightsHorizontalFiltersButtonBinding bind(View view,
      Object component) {
    // The cast to this type relies on the layout id used in the call.
    return (FlightsHorizontalFiltersButtonBinding)bind(component, view, R.layout.streamingsearch_flights_horizontal_filters_button);
  }
}
