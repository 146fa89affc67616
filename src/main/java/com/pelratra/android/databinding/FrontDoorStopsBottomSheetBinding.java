/*
 * Declares the typed binding for the front_door_stops_bottom_sheet layout. It exposes the cancel
 * and done buttons and the stops radio group, and holds the filter view model that
 * FrontDoorStopsBottomSheetBindingImpl binds to them. The inflate overloads inflate the layout
 * through ViewDataBinding.inflateInternal, and bind wraps an already inflated view. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.occupancy.FlightStopsFilterViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorStopsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final RadioGroup stops;

  /**
   * getViewModel returns null until the subclass's setViewModel stores a model here.
   */
  @Bindable
  protected FlightStopsFilterViewModel mViewModel;

  /**
   * FrontDoorStopsBottomSheetBindingImpl passes 2 as _localFieldCount, one slot for each LiveData
   * it observes.
   */
  protected FrontDoorStopsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, Button doneButton, RadioGroup stops) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.stops = stops;
  }

  public abstract void setViewModel(@Nullable FlightStopsFilterViewModel viewModel);

  @Nullable
  public FlightStopsFilterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, a non-null root only lends layout parameters; with true, the sheet's
   * root view is also added to root.
   */
  @NonNull
  public static FrontDoorStopsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorStopsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorStopsBottomSheetBinding>inflateInternal(inflater, R.layout.front_door_stops_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no parent layout parameters.
   */
  @NonNull
  public static FrontDoorStopsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorStopsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorStopsBottomSheetBinding>inflateInternal(inflater, R.layout.front_door_stops_bottom_sheet, null, false, component);
  }

  public static FrontDoorStopsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from front_door_stops_bottom_sheet, whose layout id this
   * passes to ViewDataBinding.bind.
   */
  @Deprecated
  public static FrontDoorStopsBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrontDoorStopsBottomSheetBinding)bind(component, view, R.layout.front_door_stops_bottom_sheet);
  }
}
