/*
 * Abstract data-binding base for a hotel-chain list row that holds the bound
 * AvoidedHotelChainItemViewModel and leaves setViewModel to a subclass such as
 * AvoidedHotelChainAdapterItemBindingImpl. The static inflate overloads create the views from the
 * row layout, and bind wraps an already inflated view. The shorter overloads pass
 * DataBindingUtil's default component.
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

import com.pelratra.android.profile.hotelchains.AvoidedHotelChainItemViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class AvoidedHotelChainAdapterItemBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setViewModel assigns it; getViewModel returns it as is.
   */
  @Bindable
  protected AvoidedHotelChainItemViewModel mViewModel;

  protected AvoidedHotelChainAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable AvoidedHotelChainItemViewModel viewModel);

  @Nullable
  public AvoidedHotelChainItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AvoidedHotelChainAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the parent only lends layout parameters and the caller adds the row
    // itself, as an adapter creating rows would.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvoidedHotelChainAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvoidedHotelChainAdapterItemBinding>inflateInternal(inflater, R.layout.avoided_hotel_chain_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static AvoidedHotelChainAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvoidedHotelChainAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row is returned detached and without parent layout parameters.
    return ViewDataBinding.<AvoidedHotelChainAdapterItemBinding>inflateInternal(inflater, R.layout.avoided_hotel_chain_adapter_item, null, false, component);
  }

  public static AvoidedHotelChainAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvoidedHotelChainAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from this same row layout and casts the found binding to this type.
    return (AvoidedHotelChainAdapterItemBinding)bind(component, view, R.layout.avoided_hotel_chain_adapter_item);
  }
}
