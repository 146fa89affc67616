/*
 * Holds the views of the layout_hotel_secret_deals_room layout, with a ProviderCashBackItem as the
 * bound model. Those views are a cash-back FrameLayout, a currency-symbol text, a divider, a logo
 * ImageView and a private locked deal label. All five view fields are final and set once in the
 * constructor. The model lives in a protected field written through the abstract setViewModel and
 * read back by getViewModel. The static factories either inflate the layout through
 * ViewDataBinding.inflateInternal or wrap an already inflated view through ViewDataBinding.bind,
 * both keyed on the same layout id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.hotel.deals.ProviderCashBackItem;
import com.pelratra.android.swoodoo.R;

public abstract class LayoutHotelSecretDealsRoomBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cashBackBlock;

  @NonNull
  public final TextView currencySymbol;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView privateLockedDealLabel;

  /**
   * Starts null; getViewModel returns this reference unchanged.
   */
  @Bindable
  protected ProviderCashBackItem mViewModel;

  /**
   * Argument order must match the order the caller passes the views in; swapping the two TextView
   * parameters, currencySymbol and privateLockedDealLabel, would still compile but wire the wrong
   * views.
   */
  protected LayoutHotelSecretDealsRoomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout cashBackBlock, TextView currencySymbol, View divider,
      ImageView logo, TextView privateLockedDealLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cashBackBlock = cashBackBlock;
    this.currencySymbol = currencySymbol;
    this.divider = divider;
    this.logo = logo;
    this.privateLockedDealLabel = privateLockedDealLabel;
  }

  public abstract void setViewModel(@Nullable ProviderCashBackItem viewModel);

  @Nullable
  public ProviderCashBackItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutHotelSecretDealsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHotelSecretDealsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHotelSecretDealsRoomBinding>inflateInternal(inflater, R.layout.layout_hotel_secret_deals_room, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHotelSecretDealsRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHotelSecretDealsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root view is neither attached nor given layout parameters from a
    // container.
    return ViewDataBinding.<LayoutHotelSecretDealsRoomBinding>inflateInternal(inflater, R.layout.layout_hotel_secret_deals_room, null, false, component);
  }

  public static LayoutHotelSecretDealsRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHotelSecretDealsRoomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The qualified call makes the inherited three-argument ViewDataBinding.bind explicit; the
    // cast assumes the view was inflated from layout_hotel_secret_deals_room.
    return (LayoutHotelSecretDealsRoomBinding)ViewDataBinding.bind(component, view, R.layout.layout_hotel_secret_deals_room);
  }
}
