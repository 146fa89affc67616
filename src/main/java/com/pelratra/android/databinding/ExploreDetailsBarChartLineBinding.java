/*
 * Declares the abstract binding for R.layout.explore_details_bar_chart_line, a layout with no
 * bound variable and no exposed views. It only supplies the static inflate and bind overloads.
 * Those without a component pass DataBindingUtil.getDefaultComponent(), and all of them end in
 * inflateInternal or the instance bind for this layout.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

public abstract class ExploreDetailsBarChartLineBinding extends ViewDataBinding {
  /**
   * No views are passed up. The subclass keeps its root to itself and declares 0 observable slots.
   */
  protected ExploreDetailsBarChartLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the line is added to root; with false, root only supplies its layout
   * parameters.
   */
  @NonNull
  public static ExploreDetailsBarChartLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDetailsBarChartLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreDetailsBarChartLineBinding>inflateInternal(inflater, R.layout.explore_details_bar_chart_line, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the root view itself.
   */
  @NonNull
  public static ExploreDetailsBarChartLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreDetailsBarChartLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreDetailsBarChartLineBinding>inflateInternal(inflater, R.layout.explore_details_bar_chart_line, null, false, component);
  }

  /**
   * Binds an existing view of this layout, using the default component.
   */
  public static ExploreDetailsBarChartLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreDetailsBarChartLineBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploreDetailsBarChartLineBinding)bind(component, view, R.layout.explore_details_bar_chart_line);
  }
}
