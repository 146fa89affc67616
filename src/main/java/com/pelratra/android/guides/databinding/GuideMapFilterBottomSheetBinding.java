/*
 * Declares the typed binding for the map filter sheet. It holds a PoiFilterViewModel that a
 * subclass receives through setViewModel, and gives static inflate and bind methods for
 * R.layout.guide_map_filter_bottom_sheet. The three plain factories delegate to the deprecated
 * overloads with DataBindingUtil's default component. No views are exposed as public fields.
 */
package com.pelratra.android.guides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds guide_map_filter_bottom_sheet: the sheet of place categories that filters the guide map.
 */
public abstract class GuideMapFilterBottomSheetBinding extends ViewDataBinding {


  /**
   * This field is protected for the subclass's bindings. It is null until set, and getViewModel
   * returns it unchanged.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.details.items.PoiFilterViewModel mViewModel;

  protected GuideMapFilterBottomSheetBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Callers set the sheet's view model here, and the concrete binding decides how it is applied.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.details.items.PoiFilterViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.details.items.PoiFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuideMapFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a root with attachToRoot false lets the sheet take layout params from root without
    // being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideMapFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideMapFilterBottomSheetBinding bind(@NonNull View view) {
    // Binds an existing view through the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideMapFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the filter sheet layout and returns its binding, typed by the type
    // argument.
    return ViewDataBinding.<GuideMapFilterBottomSheetBinding>inflateInternal(inflater, R.layout.guide_map_filter_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuideMapFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the resulting root view.
    return ViewDataBinding.<GuideMapFilterBottomSheetBinding>inflateInternal(inflater, R.layout.guide_map_filter_bottom_sheet, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuideMapFilterBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view that is already inflated. The layout id fixes which
    // binding type the cast expects.
    return (GuideMapFilterBottomSheetBinding)bind(component, view, R.layout.guide_map_filter_bottom_sheet);
  }
}
