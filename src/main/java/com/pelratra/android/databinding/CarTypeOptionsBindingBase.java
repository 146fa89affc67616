/*
 * Declares the binding for the car-type options bottom sheet: four view references and the
 * CarTypeFilterViewModel slot. setViewModel and the rebinding are left to a concrete subclass.
 * Each inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * front_door_car_type_options_bottom_sheet. The returned object is that layout's concrete binding,
 * cast to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.frontdoor.occupancy.CarTypeFilterViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class CarTypeOptionsBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView allButton;

  @NonNull
  public final View allNoneDivider;

  @NonNull
  public final TextView noneButton;

  @NonNull
  public final TextView typeOfCar;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it, and it stays null until a
   * model is set.
   */
  @Bindable
  protected CarTypeFilterViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the four views are
   * stored exactly as passed.
   */
  protected CarTypeOptionsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView allButton, View allNoneDivider, TextView noneButton, TextView typeOfCar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allButton = allButton;
    this.allNoneDivider = allNoneDivider;
    this.noneButton = noneButton;
    this.typeOfCar = typeOfCar;
  }

  public abstract void setViewModel(@Nullable CarTypeFilterViewModel viewModel);

  @Nullable
  public CarTypeFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CarTypeOptionsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarTypeOptionsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarTypeOptionsBindingBase>inflateInternal(inflater, R.layout.front_door_car_type_options_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static CarTypeOptionsBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarTypeOptionsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the binding's root into a
    // view hierarchy itself.
    return ViewDataBinding.<CarTypeOptionsBindingBase>inflateInternal(inflater, R.layout.front_door_car_type_options_bottom_sheet, null, false, component);
  }

  public static CarTypeOptionsBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarTypeOptionsBindingBase bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout, because bind is asked for this layout id and the
    // result is cast to this type.
    return (CarTypeOptionsBindingBase)bind(component, view, R.layout.front_door_car_type_options_bottom_sheet);
  }
}
