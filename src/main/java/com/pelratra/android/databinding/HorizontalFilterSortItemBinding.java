/*
 * Binds the horizontal_filter_sort_item layout to a HorizontalFilterSortItem model without
 * exposing any of its views as fields, so callers reach the layout only through the inherited root
 * or the model. The inflate overloads go through ViewDataBinding.inflateInternal and the bind
 * overloads go through ViewDataBinding.bind, both with this layout's id. The versions without a
 * component supply DataBindingUtil's default component.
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

import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sort.HorizontalFilterSortItem;
import com.pelratra.android.swoodoo.R;

public abstract class HorizontalFilterSortItemBinding extends ViewDataBinding {
  /**
   * The model is the only state this class adds; it stays null until a subclass stores one through
   * setViewModel.
   */
  @Bindable
  protected HorizontalFilterSortItem mViewModel;

  /**
   * Takes no view references, only the component, the root and the count of observed local fields,
   * all passed straight to ViewDataBinding.
   */
  protected HorizontalFilterSortItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HorizontalFilterSortItem viewModel);

  @Nullable
  public HorizontalFilterSortItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HorizontalFilterSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot only has an effect when a parent is given.
    return ViewDataBinding.<HorizontalFilterSortItemBinding>inflateInternal(inflater, R.layout.horizontal_filter_sort_item, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalFilterSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<HorizontalFilterSortItemBinding>inflateInternal(inflater, R.layout.horizontal_filter_sort_item, null, false, component);
  }

  public static HorizontalFilterSortItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalFilterSortItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a horizontal_filter_sort_item inflation.
    return (HorizontalFilterSortItemBinding)bind(component, view, R.layout.horizontal_filter_sort_item);
  }
}
