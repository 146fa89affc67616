/*
 * Abstract binding for the hotel_details_sleeping_arrangements layout. It keeps a
 * HotelDetailsSleepingArrangementsViewModel in mViewModel and gives static ways to get an
 * instance. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and
 * each bind overload in ViewDataBinding.bind, so the subclass registered for the layout is
 * returned. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 * Subclasses implement setViewModel, and getViewModel returns whatever they stored.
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

import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsSleepingArrangementsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailsSleepingArrangementsBinding extends ViewDataBinding {
  @Bindable
  protected HotelDetailsSleepingArrangementsViewModel mViewModel;

  protected HotelDetailsSleepingArrangementsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HotelDetailsSleepingArrangementsViewModel viewModel);

  @Nullable
  public HotelDetailsSleepingArrangementsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelDetailsSleepingArrangementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The caller's parent and attach flag pass through unchanged, together with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsSleepingArrangementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, when attachToRoot is false the parent supplies only layout
    // parameters and the view is not added to it.
    return ViewDataBinding.<HotelDetailsSleepingArrangementsBinding>inflateInternal(inflater, R.layout.hotel_details_sleeping_arrangements, root, attachToRoot, component);
  }

  @NonNull
  public static HotelDetailsSleepingArrangementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsSleepingArrangementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<HotelDetailsSleepingArrangementsBinding>inflateInternal(inflater, R.layout.hotel_details_sleeping_arrangements, null, false, component);
  }

  public static HotelDetailsSleepingArrangementsBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelDetailsSleepingArrangementsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from hotel_details_sleeping_arrangements; a view from
    // another layout yields a different binding type.
    return (HotelDetailsSleepingArrangementsBinding)bind(component, view, R.layout.hotel_details_sleeping_arrangements);
  }
}
