/*
 * Declares the typed binding for the explore_destinations_adapter_item layout, holding a
 * DestinationsListViewModel variable and no view fields. The static inflate and bind overloads add
 * DataBindingUtil's default component when none is given. They hand the layout id to
 * ViewDataBinding's inflateInternal or bind and cast the result to this type.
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

import com.pelratra.android.explore.destinations.DestinationsListViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreDestinationsAdapterItemBinding extends ViewDataBinding {
  @Bindable
  protected DestinationsListViewModel mViewModel;

  protected ExploreDestinationsAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No views are declared here, so the constructor only forwards its arguments to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the model, sets dirty bit 0x1, notifies BR.viewModel and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable DestinationsListViewModel viewModel);

  @Nullable
  public DestinationsListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreDestinationsAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDestinationsAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, and the parent and attach flag come from the caller.
    return ViewDataBinding.<ExploreDestinationsAdapterItemBinding>inflateInternal(inflater, R.layout.explore_destinations_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreDestinationsAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDestinationsAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is returned detached.
    return ViewDataBinding.<ExploreDestinationsAdapterItemBinding>inflateInternal(inflater, R.layout.explore_destinations_adapter_item, null, false, component);
  }

  public static ExploreDestinationsAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreDestinationsAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreDestinationsAdapterItemBinding)bind(component, view, R.layout.explore_destinations_adapter_item);
  }
}
