/*
 * Abstract binding for the explore map's hotel card layout. It holds a @Bindable ExploreHotelItem
 * in mViewModel, plus static factories that inflate or bind
 * R.layout.explore_map_bottom_sheet_hotel. The short overloads fill in DataBindingUtil's default
 * component. The deprecated overloads pass the given component on to inflateInternal or bind.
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

import com.pelratra.android.explore.details.ExploreHotelItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetHotelBinding extends ViewDataBinding {
  /**
   * Holds an ExploreHotelItem; the concrete binding reads its values in executeBindings on each
   * pass.
   */
  @Bindable
  protected ExploreHotelItem mViewModel;

  protected ExploreMapBottomSheetHotelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete binding stores the item, raises its single dirty bit, notifies BR.viewModel and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable ExploreHotelItem viewModel);

  @Nullable
  public ExploreHotelItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreMapBottomSheetHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreMapBottomSheetHotelBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_hotel, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreMapBottomSheetHotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the card view is returned detached.
   */
  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreMapBottomSheetHotelBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_hotel, null, false, component);
  }

  public static ExploreMapBottomSheetHotelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreMapBottomSheetHotelBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the library resolves for this view and layout id.
    return (ExploreMapBottomSheetHotelBinding)bind(component, view, R.layout.explore_map_bottom_sheet_hotel);
  }
}
