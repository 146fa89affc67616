/*
 * Declares the typed binding for the explore_horizontal_empty_space_adapter_item layout, with one
 * bindable EmptySpaceViewModel slot that a concrete subclass fills through setViewModel. Callers
 * get an instance by inflating the layout through a static inflate overload, or by wrapping an
 * already inflated view with bind. Each overload without a component argument forwards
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

import com.pelratra.android.explore.destinations.EmptySpaceViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExploreHorizontalEmptySpaceAdapterItemBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs in the subclass; getViewModel returns the stored reference as is.
   */
  @Bindable
  protected EmptySpaceViewModel mViewModel;

  protected ExploreHorizontalEmptySpaceAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EmptySpaceViewModel viewModel);

  @Nullable
  public EmptySpaceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExploreHorizontalEmptySpaceAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreHorizontalEmptySpaceAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreHorizontalEmptySpaceAdapterItemBinding>inflateInternal(inflater, R.layout.explore_horizontal_empty_space_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreHorizontalEmptySpaceAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreHorizontalEmptySpaceAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflater builds the root without layout params, so the subclass applies
    // no height until a parent adds the view and gives it params.
    return ViewDataBinding.<ExploreHorizontalEmptySpaceAdapterItemBinding>inflateInternal(inflater, R.layout.explore_horizontal_empty_space_adapter_item, null, false, component);
  }

  public static ExploreHorizontalEmptySpaceAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreHorizontalEmptySpaceAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks a binding for this layout id, and the result is cast to this type, so
    // the view should come from this layout.
    return (ExploreHorizontalEmptySpaceAdapterItemBinding)bind(component, view, R.layout.explore_horizontal_empty_space_adapter_item);
  }
}
