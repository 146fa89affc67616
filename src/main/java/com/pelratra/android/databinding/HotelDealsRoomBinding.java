/*
 * Binds one provider deal row in the hotel deals list to a HotelProviderDealItem and exposes the
 * row's views: the provider logo and its container, name, price, crossed-out price, cash-back
 * price, badges, freebies, a divider and the layout groups that hold them. A caller gets an
 * instance from inflate, which creates a fresh tree from layout_hotel_deals_room, or from bind,
 * which wraps a tree already built from it. It then calls setViewModel, left abstract here for the
 * concrete subclass. The short overloads all pass DataBindingUtil's default component to the full
 * ones.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelProviderDealItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelDealsRoomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout badges;

  /**
   * A ConstraintLayout Barrier, which positions itself against the edge of the views it
   * references, so it takes part in layout rather than showing content.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout cashBackBlock;

  @NonNull
  public final FrameLayout discountPromosBlock;

  @NonNull
  public final View divider;

  /**
   * Freebies and cash-back prices use the custom FitTextView type instead of a plain TextView;
   * code that touches these fields needs that type, not TextView.
   */
  @NonNull
  public final FitTextView freebies;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final TextView memberRateBadge;

  @NonNull
  public final TextView mobileBadge;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final FitTextView priceCashBack;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView privateDealLabel;

  @NonNull
  public final ConstraintLayout stayDetails;

  @NonNull
  public final ConstraintLayout stayPriceDetails;

  @NonNull
  public final TextView strikeThroughPrice;

  /**
   * Last deal item, returned by getViewModel; this class never writes it, so it is null until the
   * subclass sets it.
   */
  protected HotelProviderDealItem mViewModel;

  protected HotelDealsRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout badges, Barrier barrier, FrameLayout cashBackBlock,
      FrameLayout discountPromosBlock, View divider, FitTextView freebies, ImageView logo,
      FrameLayout logoContainer, TextView memberRateBadge, TextView mobileBadge, TextView name,
      TextView price, FitTextView priceCashBack, TextView priceLabel, TextView privateDealLabel,
      ConstraintLayout stayDetails, ConstraintLayout stayPriceDetails, TextView strikeThroughPrice) {
    // The superclass receives the root and the observed-field count first; every @NonNull view
    // field is then filled from the constructor arguments in order.
    super(_bindingComponent, _root, _localFieldCount);
    this.badges = badges;
    this.barrier = barrier;
    this.cashBackBlock = cashBackBlock;
    this.discountPromosBlock = discountPromosBlock;
    this.divider = divider;
    this.freebies = freebies;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.memberRateBadge = memberRateBadge;
    this.mobileBadge = mobileBadge;
    this.name = name;
    this.price = price;
    this.priceCashBack = priceCashBack;
    this.priceLabel = priceLabel;
    this.privateDealLabel = privateDealLabel;
    this.stayDetails = stayDetails;
    this.stayPriceDetails = stayPriceDetails;
    this.strikeThroughPrice = strikeThroughPrice;
  }

  public abstract void setViewModel(@Nullable HotelProviderDealItem viewModel);

  @Nullable
  public HotelProviderDealItem getViewModel() {
    return mViewModel;
  }

  public static HotelDealsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout params for the row's root view without
    // adding the row to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static HotelDealsRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout params until the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelDealsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HotelDealsRoomBinding>inflateInternal(inflater, R.layout.layout_hotel_deals_room, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HotelDealsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HotelDealsRoomBinding>inflateInternal(inflater, R.layout.layout_hotel_deals_room, null, false, component);
  }

  public static HotelDealsRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelDealsRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_hotel_deals_room tree; the cast assumes the binding
    // found for it is this type.
    return (HotelDealsRoomBinding)bind(component, view, R.layout.layout_hotel_deals_room);
  }
}
