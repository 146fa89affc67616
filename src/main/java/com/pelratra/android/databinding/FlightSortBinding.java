/*
 * Declares the typed binding for the sort button layout. It exposes the layout's TextView and
 * holds a HorizontalFilterViewModel, while a subclass supplies setViewModel and the actual view
 * updates. Every inflate and bind overload leads to ViewDataBinding's inflateInternal or bind with
 * the same layout id. Unless a component is passed, they use DataBindingUtil's default component.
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

import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightSortBinding extends ViewDataBinding {
  /**
   * Assigned once, from the subclass constructor's view list. Text set on it by hand is replaced
   * whenever the bindings run again.
   */
  @NonNull
  public final TextView sortButton;

  /**
   * Only subclasses assign it, inside setViewModel, so getViewModel returns null until a model is
   * set.
   */
  @Bindable
  protected HorizontalFilterViewModel mViewModel;

  protected FlightSortBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sortButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortButton = sortButton;
  }

  public abstract void setViewModel(@Nullable HorizontalFilterViewModel viewModel);

  @Nullable
  public HorizontalFilterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Root supplies layout parameters, and it becomes the parent of the inflated view when
   * attachToRoot is true.
   */
  @NonNull
  public static FlightSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlightSortBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_horizontal_filters_sort_button, root, attachToRoot, component);
  }

  @NonNull
  public static FlightSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<FlightSortBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_horizontal_filters_sort_button, null, false, component);
  }

  public static FlightSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of the sort button layout, and the result is cast to
    // this type.
    return (FlightSortBinding)bind(component, view, R.layout.streamingsearch_flights_horizontal_filters_sort_button);
  }
}
