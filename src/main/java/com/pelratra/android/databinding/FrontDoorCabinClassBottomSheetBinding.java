/*
 * Declares the typed binding for the front_door_cabin_class_bottom_sheet layout. It exposes the
 * title, a radio group, four radio buttons, and cancel and done text views as final fields, and
 * holds one bindable CabinClassDialogViewModel. A subclass passes the views it finds in the
 * inflated tree to the constructor and implements setViewModel and the update logic. Each inflate
 * and bind overload passes this layout id to ViewDataBinding, and the short forms use
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.occupancy.CabinClassDialogViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorCabinClassBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton business;

  @NonNull
  public final RadioGroup cabinClasses;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView done;

  @NonNull
  public final RadioButton economy;

  @NonNull
  public final RadioButton first;

  @NonNull
  public final RadioButton premiumEconomy;

  @NonNull
  public final TextView title;

  /**
   * Set through setViewModel, which the subclass implements. getViewModel returns the last value
   * set, or null before any is set.
   */
  @Bindable
  protected CabinClassDialogViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses. The views are stored as
   * given, so the subclass must pass them in this parameter order, which is alphabetical by field
   * name.
   */
  protected FrontDoorCabinClassBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton business, RadioGroup cabinClasses, TextView cancelButton, TextView done, RadioButton economy, RadioButton first, RadioButton premiumEconomy, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.business = business;
    this.cabinClasses = cabinClasses;
    this.cancelButton = cancelButton;
    this.done = done;
    this.economy = economy;
    this.first = first;
    this.premiumEconomy = premiumEconomy;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable CabinClassDialogViewModel viewModel);

  @Nullable
  public CabinClassDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorCabinClassBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorCabinClassBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorCabinClassBottomSheetBinding>inflateInternal(inflater, R.layout.front_door_cabin_class_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorCabinClassBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorCabinClassBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return ViewDataBinding.<FrontDoorCabinClassBottomSheetBinding>inflateInternal(inflater, R.layout.front_door_cabin_class_bottom_sheet, null, false, component);
  }

  public static FrontDoorCabinClassBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorCabinClassBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (FrontDoorCabinClassBottomSheetBinding)bind(component, view, R.layout.front_door_cabin_class_bottom_sheet);
  }
}
