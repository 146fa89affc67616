/*
 * Base binding for the cars map list header: it holds the four header views and the ListHeader
 * view model, and its static inflate and bind methods hand the work to ViewDataBinding with this
 * header's layout resource id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.car.map.redux.ListHeader;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for streamingsearch_cars_map_redux_results_list_header. The header of the cars map list: the agency of the selected pin, its offer count and address.
 */
public abstract class StreamingsearchCarsMapReduxResultsListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView agencyName;

  @NonNull
  public final TextView offersCount;

  @NonNull
  public final ImageView pin;

  @Bindable
  protected ListHeader mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the views arrive already
   * found by the subclass, so they are final and never null.
   */
  protected StreamingsearchCarsMapReduxResultsListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView address, TextView agencyName, TextView offersCount, ImageView pin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.agencyName = agencyName;
    this.offersCount = offersCount;
    this.pin = pin;
  }

  /**
   * Implemented by the subclass, which stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ListHeader viewModel);

  @Nullable
  public ListHeader getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; the overload below that takes a component is
   * deprecated.
   */
  @NonNull
  public static StreamingsearchCarsMapReduxResultsListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamingsearchCarsMapReduxResultsListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the header is inflated against root for its layout params but is not
    // added to it.
    return ViewDataBinding.<StreamingsearchCarsMapReduxResultsListHeaderBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_map_redux_results_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static StreamingsearchCarsMapReduxResultsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamingsearchCarsMapReduxResultsListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StreamingsearchCarsMapReduxResultsListHeaderBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_map_redux_results_list_header, null, false, component);
  }

  /**
   * view must be the root of an inflated streamingsearch_cars_map_redux_results_list_header
   * layout.
   */
  @NonNull
  public static StreamingsearchCarsMapReduxResultsListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamingsearchCarsMapReduxResultsListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (StreamingsearchCarsMapReduxResultsListHeaderBinding)bind(component, view, R.layout.streamingsearch_cars_map_redux_results_list_header);
  }
}
