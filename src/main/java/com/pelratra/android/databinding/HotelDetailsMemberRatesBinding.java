/*
 * Binds a HotelMemberRateBanners instance to the hotel_details_member_rates layout. The model type
 * is not named like a view model, but it is still supplied through setViewModel and returned by
 * getViewModel. The layout exposes no view fields, so only its binding expressions touch its
 * views. Instances are created by the inflate overloads or by bind over an existing root, and both
 * go through ViewDataBinding.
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

import com.pelratra.android.streamingsearch.results.details.hotel.HotelMemberRateBanners;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDetailsMemberRatesBinding extends ViewDataBinding {

  @Bindable
  protected HotelMemberRateBanners mViewModel;

  /**
   * No view references are stored here, because the layout exposes none.
   */
  protected HotelDetailsMemberRatesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The parameter is a HotelMemberRateBanners, so the name setViewModel does not limit the type to
   * a view model class; null is allowed.
   */
  public abstract void setViewModel(@Nullable HotelMemberRateBanners viewModel);

  @Nullable
  public HotelMemberRateBanners getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelDetailsMemberRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component; parent provides layout parameters whether or not the
    // root is attached to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsMemberRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<HotelDetailsMemberRatesBinding>inflateInternal(inflater, R.layout.hotel_details_member_rates, parent, attachToParent, component);
  }

  @NonNull
  public static HotelDetailsMemberRatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and has no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsMemberRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HotelDetailsMemberRatesBinding>inflateInternal(inflater, R.layout.hotel_details_member_rates, null, false, component);
  }

  @NonNull
  public static HotelDetailsMemberRatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDetailsMemberRatesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing root of hotel_details_member_rates instead of inflating a new one.
    return (HotelDetailsMemberRatesBinding)bind(component, view, R.layout.hotel_details_member_rates);
  }
}
