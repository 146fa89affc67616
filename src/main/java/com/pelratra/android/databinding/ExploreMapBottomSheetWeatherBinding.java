/*
 * Base binding for the weather bottom-sheet layout: it holds the bindable weather view model and
 * offers static factories that either inflate the layout or wrap a view already inflated from it.
 * Every factory ends in the data binding library, which uses the layout id to build the concrete
 * subclass. The view model setter is abstract, so the subclass is the one that marks the change
 * and schedules a rebind, while getViewModel simply returns whatever that setter last stored.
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

import com.pelratra.android.swoodoo.R;

public abstract class ExploreMapBottomSheetWeatherBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and read back by getViewModel; being bindable lets
   * property-change listeners on this binding hear about a new view model.
   */
  @Bindable
  protected com.pelratra.android.explore.details.WeatherGraphViewModel mViewModel;

  protected ExploreMapBottomSheetWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable com.pelratra.android.explore.details.WeatherGraphViewModel viewModel);

  @Nullable
  public com.pelratra.android.explore.details.WeatherGraphViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreMapBottomSheetWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component; with attachToRoot false the parent only supplies
    // layout params and the returned root is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is what the library uses to pick and construct the binding class for this
    // layout.
    return ViewDataBinding.<ExploreMapBottomSheetWeatherBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_weather, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreMapBottomSheetWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreMapBottomSheetWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the root comes back detached and without
    // parent-derived layout params.
    return ViewDataBinding.<ExploreMapBottomSheetWeatherBinding>inflateInternal(inflater, R.layout.explore_map_bottom_sheet_weather, null, false, component);
  }

  public static ExploreMapBottomSheetWeatherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreMapBottomSheetWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from this layout; the cast relies on the
    // view really coming from that layout.
    return (ExploreMapBottomSheetWeatherBinding)bind(component, view, R.layout.explore_map_bottom_sheet_weather);
  }
}
