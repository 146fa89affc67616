/*
 * Declares the typed binding for the flights sort row layout. It exposes no view fields, only a
 * SortBarViewModel that a subclass applies in setViewModel. The inflate and bind overloads all
 * resolve to inflateInternal or bind with the sort row layout id. The shorter overloads fall back
 * to DataBindingUtil's default component.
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

import com.pelratra.android.streamingsearch.results.filters.flight.sortbar.SortBarViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightSortRowBinding extends ViewDataBinding {
  @Bindable
  protected SortBarViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches.
   */
  protected FlightSortRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SortBarViewModel viewModel);

  @Nullable
  public SortBarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FlightSortRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightSortRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Root supplies layout parameters, and it becomes the parent when attachToRoot is true.
    return ViewDataBinding.<FlightSortRowBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_results_sort_row, root, attachToRoot, component);
  }

  @NonNull
  public static FlightSortRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightSortRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and no attachment.
    return ViewDataBinding.<FlightSortRowBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_results_sort_row, null, false, component);
  }

  public static FlightSortRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightSortRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of the sort row layout and casts the result to this type.
    return (FlightSortRowBinding)bind(component, view, R.layout.streamingsearch_flights_results_sort_row);
  }
}
