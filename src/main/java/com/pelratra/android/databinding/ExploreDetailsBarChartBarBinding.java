/*
 * Declares the abstract binding for one bar of a bar chart, built on
 * R.layout.explore_details_bar_chart_item. It carries only the bound ExploreBarChartBarViewModel
 * and exposes no view fields; the subclass keeps its views private and implements setViewModel.
 * The static inflate and bind overloads all reach inflateInternal or the instance bind for that
 * layout, and the versions without a component pass DataBindingUtil.getDefaultComponent().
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

import com.pelratra.android.explore.details.ExploreBarChartBarViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreDetailsBarChartBarBinding extends ViewDataBinding {
  /**
   * Set by the subclass's setViewModel and returned by getViewModel; null means no bar data is
   * bound.
   */
  @Bindable
  protected ExploreBarChartBarViewModel mViewModel;

  /**
   * _localFieldCount is forwarded unchanged. The subclass passes 1 here, for its single observed
   * LiveData slot.
   */
  protected ExploreDetailsBarChartBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ExploreBarChartBarViewModel viewModel);

  @Nullable
  public ExploreBarChartBarViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated bar is added to root; with false, root only supplies its
   * layout parameters.
   */
  @NonNull
  public static ExploreDetailsBarChartBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDetailsBarChartBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreDetailsBarChartBarBinding>inflateInternal(inflater, R.layout.explore_details_bar_chart_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreDetailsBarChartBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDetailsBarChartBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreDetailsBarChartBarBinding>inflateInternal(inflater, R.layout.explore_details_bar_chart_item, null, false, component);
  }

  /**
   * Binds an existing view inflated from the bar layout, using the default component.
   */
  public static ExploreDetailsBarChartBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreDetailsBarChartBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreDetailsBarChartBarBinding)bind(component, view, R.layout.explore_details_bar_chart_item);
  }
}
