/*
 * Abstract binding for driver_age_bottom_sheet that exposes eight views as public final fields, so
 * callers reach them without lookups, and holds a DriverAgeViewModel slot. The static factories
 * inflate the layout or attach to an existing view; the short ones pass DataBindingUtil's default
 * component to the deprecated overloads, which are the ones that name the layout id. A concrete
 * subclass hands the views to the protected constructor and implements setViewModel, storing the
 * model in mViewModel for getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.occupancy.DriverAgeViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class DriverAgeBottomSheetBinding extends ViewDataBinding {

  /**
   * Each view field is assigned once in the constructor and cannot be replaced afterwards.
   */
  public final RadioButton ageRange;

  public final TextView applyButton;

  public final LinearLayout customAge;

  public final RadioButton customAgeButton;

  public final View divider;

  public final EditText driverAge;

  public final TextView error;

  public final TextView title;

  @NonNull
  public static DriverAgeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null, and attachToRoot decides whether the
    // view joins it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DriverAgeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DriverAgeBottomSheetBinding bind(@NonNull View view) {
    // The view must come from driver_age_bottom_sheet, since the lookup below casts the result to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DriverAgeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DriverAgeBottomSheetBinding>inflateInternal(inflater, R.layout.driver_age_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DriverAgeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false yields a detached view that the caller must add to a parent.
    return ViewDataBinding.<DriverAgeBottomSheetBinding>inflateInternal(inflater, R.layout.driver_age_bottom_sheet, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DriverAgeBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (DriverAgeBottomSheetBinding)bind(component, view, R.layout.driver_age_bottom_sheet);
  }

  /**
   * Abstract, so how the model reaches the views is decided by the implementing subclass.
   */
  public abstract void setViewModel(@Nullable DriverAgeViewModel viewModel);

  @Nullable
  public DriverAgeViewModel getViewModel() {
    return mViewModel;
  }

  protected DriverAgeBottomSheetBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, RadioButton ageRange, TextView applyButton, LinearLayout customAge,
      RadioButton customAgeButton, View divider, EditText driverAge, TextView error,
      TextView title) {
    // The local field count passes straight to the base, where it sizes the observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.ageRange = ageRange;
    this.applyButton = applyButton;
    this.customAge = customAge;
    this.customAgeButton = customAgeButton;
    this.divider = divider;
    this.driverAge = driverAge;
    this.error = error;
    this.title = title;
  }

  /**
   * Null until setViewModel stores a model, and getViewModel returns whatever was last stored
   * here.
   */
  protected DriverAgeViewModel mViewModel;

}
