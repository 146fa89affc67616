/*
 * Declares the binding type for the hotel space layout, which holds one nullable HotelSpaceItem
 * view model and offers static factories that either inflate the layout or attach to a view
 * already inflated from it. Each factory without a component argument passes DataBindingUtil's
 * default component to its deprecated overload. That overload hands the fixed layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The base class only stores and returns
 * the model, so a subclass must implement setViewModel to mark the binding dirty.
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

import com.pelratra.android.explore.details.HotelSpaceItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetHotelSpaceBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel; it stays null
   * until a model is set.
   */
  @Bindable
  protected HotelSpaceItem mViewModel;

  protected ExploreMapBottomSheetHotelSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HotelSpaceItem viewModel);

  @Nullable
  public HotelSpaceItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreMapBottomSheetHotelSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetHotelSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the two-argument overload below
    // passes a null root and false instead.
    return ViewDataBinding.<ExploreMapBottomSheetHotelSpaceBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_hotel_space, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreMapBottomSheetHotelSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetHotelSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so layout parameters from a container are not applied.
    return ViewDataBinding.<ExploreMapBottomSheetHotelSpaceBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_hotel_space, null, false, component);
  }

  public static ExploreMapBottomSheetHotelSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreMapBottomSheetHotelSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is of this type.
    return (ExploreMapBottomSheetHotelSpaceBinding)bind(component, view, R.layout.explore_map_bottom_sheet_hotel_space);
  }
}
