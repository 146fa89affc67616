/*
 * Abstract data-binding holder for the horizontal_filter_stop_item layout. It keeps the two text
 * views found at inflation and the bound HorizontalFilterStopItem. The concrete subclass pushes
 * the item's values into those views. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this one layout id, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopItem;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for horizontal_filter_stop_item. One stops option of the horizontal stops sheet: its label and price; the row is selected while the option is checked.
 */
public abstract class HorizontalFilterStopItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView stopLabel;

  @NonNull
  public final TextView stopPrice;

  @Bindable
  protected HorizontalFilterStopItem mViewModel;

  /**
   * The views arrive already cast from the mapped tree. The subclass passes 0 for _localFieldCount
   * because it watches no observable fields.
   */
  protected HorizontalFilterStopItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView stopLabel, TextView stopPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stopLabel = stopLabel;
    this.stopPrice = stopPrice;
  }

  public abstract void setViewModel(@Nullable HorizontalFilterStopItem viewModel);

  @Nullable
  public HorizontalFilterStopItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HorizontalFilterStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new row is added to root at once. With false, root only supplies
    // layout parameters and the caller must add the row itself.
    return ViewDataBinding.<HorizontalFilterStopItemBinding>inflateInternal(inflater, R.layout.horizontal_filter_stop_item, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalFilterStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterStopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters until the caller adds it to a
    // container.
    return ViewDataBinding.<HorizontalFilterStopItemBinding>inflateInternal(inflater, R.layout.horizontal_filter_stop_item, null, false, component);
  }

  @NonNull
  public static HorizontalFilterStopItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalFilterStopItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from horizontal_filter_stop_item, because the binding
    // looked up by that layout id is cast to this type.
    return (HorizontalFilterStopItemBinding)bind(component, view, R.layout.horizontal_filter_stop_item);
  }
}
