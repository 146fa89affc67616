/*
 * Declares the typed binding for the explore_destination_adapter_item layout, holding its
 * ExploreDestinationItemViewModel variable but exposing no views. The implementation keeps its own
 * private view fields. The static inflate and bind overloads add DataBindingUtil's default
 * component when none is given, pass the layout id to ViewDataBinding and cast the result to this
 * type.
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

import com.pelratra.android.explore.destinations.ExploreDestinationItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreDestinationAdapterItemBinding extends ViewDataBinding {
  @Bindable
  protected ExploreDestinationItemViewModel mViewModel;

  protected ExploreDestinationAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the model, sets bit 0x1, notifies BR.viewModel and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable ExploreDestinationItemViewModel viewModel);

  @Nullable
  public ExploreDestinationItemViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ExploreDestinationAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDestinationAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag are passed on unchanged with the fixed layout id.
    return ViewDataBinding.<ExploreDestinationAdapterItemBinding>inflateInternal(inflater, R.layout.explore_destination_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreDestinationAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDestinationAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the view.
    return ViewDataBinding.<ExploreDestinationAdapterItemBinding>inflateInternal(inflater, R.layout.explore_destination_adapter_item, null, false, component);
  }

  public static ExploreDestinationAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreDestinationAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreDestinationAdapterItemBinding)bind(component, view, R.layout.explore_destination_adapter_item);
  }
}
