/*
 * Declares the typed binding for the explore_horizontal_filter_view layout, with one bindable
 * FilterPanelViewModel slot that the concrete subclass sets. Static inflate overloads create the
 * views from the layout, optionally under a parent and attached to it, and bind wraps a view
 * already inflated from that layout. Each overload without a component argument passes
 * DataBindingUtil's default component to its deprecated counterpart.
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

import com.pelratra.android.explore.filter.dates.FilterPanelViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreHorizontalFilterViewBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs in the subclass; getViewModel hands it back as stored.
   */
  @Bindable
  protected FilterPanelViewModel mViewModel;

  protected ExploreHorizontalFilterViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FilterPanelViewModel viewModel);

  @Nullable
  public FilterPanelViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreHorizontalFilterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreHorizontalFilterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; with a null root the
    // inflater leaves the layout's root without layout params.
    return ViewDataBinding.<ExploreHorizontalFilterViewBinding>inflateInternal(inflater, R.layout.explore_horizontal_filter_view, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreHorizontalFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreHorizontalFilterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExploreHorizontalFilterViewBinding>inflateInternal(inflater, R.layout.explore_horizontal_filter_view, null, false, component);
  }

  public static ExploreHorizontalFilterViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreHorizontalFilterViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is created for the view, and the result is narrowed to
    // this type with a cast.
    return (ExploreHorizontalFilterViewBinding)bind(component, view, R.layout.explore_horizontal_filter_view);
  }
}
