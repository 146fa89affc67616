/*
 * Binds a TravelToolItemViewModel to the front_door_travel_tool_item_view layout. It exposes no
 * view fields, so the layout's views are reached only through its binding expressions or through
 * the root view of the binding. Instances come from the inflate overloads or from bind over an
 * existing root, and both paths delegate to ViewDataBinding. The model is supplied with
 * setViewModel and read back with getViewModel.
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

import com.pelratra.android.frontdoor.traveltools.TravelToolItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorTravelToolItemViewBinding extends ViewDataBinding {

  @Bindable
  protected TravelToolItemViewModel mViewModel;

  /**
   * Only the base state is set up here, because this layout exposes no views as fields.
   */
  protected FrontDoorTravelToolItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Concrete bindings store the model here and schedule the expressions to be evaluated again;
   * null is allowed.
   */
  public abstract void setViewModel(@Nullable TravelToolItemViewModel viewModel);

  @Nullable
  public TravelToolItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorTravelToolItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, and the deprecated overload passes this layout's id to
    // inflateInternal.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorTravelToolItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorTravelToolItemViewBinding>inflateInternal(inflater, R.layout.front_door_travel_tool_item_view, parent, attachToParent, component);
  }

  @NonNull
  public static FrontDoorTravelToolItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views with no parent and does not attach them anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorTravelToolItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrontDoorTravelToolItemViewBinding>inflateInternal(inflater, R.layout.front_door_travel_tool_item_view, null, false, component);
  }

  @NonNull
  public static FrontDoorTravelToolItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorTravelToolItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to views already inflated from front_door_travel_tool_item_view; the cast relies on
    // the library building the class registered for that layout id.
    return (FrontDoorTravelToolItemViewBinding)bind(component, view, R.layout.front_door_travel_tool_item_view);
  }
}
