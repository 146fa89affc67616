/*
 * Declares the abstract binding for one cheapest date row, holding the CheapestDateItem that the
 * concrete binding displays. setViewModel is left abstract, and getViewModel returns the held
 * item. The inflate and bind overloads resolve
 * R.layout.explore_map_bottom_sheet_cheapest_dates_item through ViewDataBinding, using the default
 * DataBindingComponent when none is given.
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

import com.pelratra.android.explore.details.CheapestDateItem;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetCheapestDatesItemBinding extends ViewDataBinding {
  /**
   * Read by the implementation's executeBindings. It stays null until setViewModel is called, and
   * while it is null the row shows empty text.
   */
  @Bindable
  protected CheapestDateItem mViewModel;

  protected ExploreMapBottomSheetCheapestDatesItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CheapestDateItem viewModel);

  @Nullable
  public CheapestDateItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreMapBottomSheetCheapestDatesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the inflated row takes its layout params from root but is not added
    // to it; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetCheapestDatesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreMapBottomSheetCheapestDatesItemBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_cheapest_dates_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreMapBottomSheetCheapestDatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetCheapestDatesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreMapBottomSheetCheapestDatesItemBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_cheapest_dates_item, null, false, component);
  }

  public static ExploreMapBottomSheetCheapestDatesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreMapBottomSheetCheapestDatesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an already inflated row view by this layout id and casts it to this
    // type.
    return (ExploreMapBottomSheetCheapestDatesItemBinding)bind(component, view, R.layout.explore_map_bottom_sheet_cheapest_dates_item);
  }
}
