/*
 * Abstract binding for the bags bottom sheet, exposing carry-on and checked views (a layout, a
 * count text, and decrement and increment images for each), a divider, cancel and done buttons,
 * and an IncludedBagsViewModel variable. The concrete subclass sets the view model through the
 * abstract setViewModel and fills the eleven final fields via the protected constructor. The
 * static inflate and bind overloads all target R.layout.front_door_bags_bottom_sheet.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.occupancy.IncludedBagsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorBagsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView carryOnCount;

  @NonNull
  public final ImageView carryOnDecrement;

  @NonNull
  public final ImageView carryOnIncrement;

  @NonNull
  public final LinearLayout carryOnLayout;

  @NonNull
  public final TextView checkedCount;

  @NonNull
  public final ImageView checkedDecrement;

  @NonNull
  public final ImageView checkedIncrement;

  @NonNull
  public final LinearLayout checkedLayout;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button doneButton;

  @Bindable
  protected IncludedBagsViewModel mViewModel;

  /**
   * Stores the eleven views in parameter order, which is alphabetical by field name; the
   * subclass's casts must follow it.
   */
  protected FrontDoorBagsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, TextView carryOnCount, ImageView carryOnDecrement, ImageView carryOnIncrement, LinearLayout carryOnLayout, TextView checkedCount, ImageView checkedDecrement, ImageView checkedIncrement, LinearLayout checkedLayout, View divider, Button doneButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.carryOnCount = carryOnCount;
    this.carryOnDecrement = carryOnDecrement;
    this.carryOnIncrement = carryOnIncrement;
    this.carryOnLayout = carryOnLayout;
    this.checkedCount = checkedCount;
    this.checkedDecrement = checkedDecrement;
    this.checkedIncrement = checkedIncrement;
    this.checkedLayout = checkedLayout;
    this.divider = divider;
    this.doneButton = doneButton;
  }

  public abstract void setViewModel(@Nullable IncludedBagsViewModel viewModel);

  @Nullable
  public IncludedBagsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorBagsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorBagsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the bottom sheet layout; with a non-null root its layout params apply, and
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<FrontDoorBagsBottomSheetBinding>inflateInternal(inflater, R.layout.front_door_bags_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorBagsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorBagsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same layout, with no parent and no attach.
    return ViewDataBinding.<FrontDoorBagsBottomSheetBinding>inflateInternal(inflater, R.layout.front_door_bags_bottom_sheet, null, false, component);
  }

  public static FrontDoorBagsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorBagsBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated front_door_bags_bottom_sheet layout; the result is
    // cast to this type.
    return (FrontDoorBagsBottomSheetBinding)bind(component, view, R.layout.front_door_bags_bottom_sheet);
  }
}
