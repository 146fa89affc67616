/*
 * Binds one FlightsLowestFaresAlertItem to a price alert row built from the
 * pricealert_listitem_flightsearch_lowestfares layout. Unlike the view-model bindings, its
 * bindable property is named model, with setModel and getModel. The layout exposes thirteen views:
 * an on/off switch, price and price-change text, dates and stop details in FitTextView form, a
 * location, a thumbnail, a foreground frame and two dividers. Instances come from inflate or from
 * bind over an existing root, both through ViewDataBinding.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.pricealerts.newpricealerts.items.FlightsLowestFaresAlertItem;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertListItemFlightSearchLowestFaresBinding extends ViewDataBinding {

  /**
   * A SwitchCompat exposed directly, so callers can attach listeners or read its checked state.
   */
  public final SwitchCompat alertsSwitch;

  /**
   * A plain View, like topDivider, exposed so callers can show or hide each divider on its own.
   */
  public final View bottomDivider;

  /**
   * departDate, returnDate, maxPrice and nonstop are FitTextView instances, while price,
   * priceChange, info and searchLocation are plain TextView instances.
   */
  public final FitTextView departDate;

  /**
   * The ConstraintLayout exposed as frameForeground, so callers can reach it directly.
   */
  public final ConstraintLayout frameForeground;

  public final TextView info;

  public final FitTextView maxPrice;

  public final FitTextView nonstop;

  public final TextView price;

  public final TextView priceChange;

  public final FitTextView returnDate;

  public final TextView searchLocation;

  public final ImageView thumbnail;

  public final View topDivider;

  /**
   * Named mModel, not mViewModel, so the accessors are setModel and getModel; it is null until
   * setModel is called.
   */
  @Bindable
  protected FlightsLowestFaresAlertItem mModel;

  /**
   * The thirteen views arrive in alphabetical parameter order from the base class lookup, and each
   * is stored once as a final field.
   */
  protected PriceAlertListItemFlightSearchLowestFaresBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat alertsSwitch, View bottomDivider, FitTextView departDate,
      ConstraintLayout frameForeground, TextView info, FitTextView maxPrice, FitTextView nonstop,
      TextView price, TextView priceChange, FitTextView returnDate, TextView searchLocation,
      ImageView thumbnail, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsSwitch = alertsSwitch;
    this.bottomDivider = bottomDivider;
    this.departDate = departDate;
    this.frameForeground = frameForeground;
    this.info = info;
    this.maxPrice = maxPrice;
    this.nonstop = nonstop;
    this.price = price;
    this.priceChange = priceChange;
    this.returnDate = returnDate;
    this.searchLocation = searchLocation;
    this.thumbnail = thumbnail;
    this.topDivider = topDivider;
  }

  /**
   * The concrete binding stores the item and refreshes the row's expressions; null is accepted.
   */
  public abstract void setModel(@Nullable FlightsLowestFaresAlertItem model);

  @Nullable
  public FlightsLowestFaresAlertItem getModel() {
    return mModel;
  }

  @NonNull
  public static PriceAlertListItemFlightSearchLowestFaresBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component; when attachToParent is false, parent only provides layout
    // parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertListItemFlightSearchLowestFaresBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<PriceAlertListItemFlightSearchLowestFaresBinding>inflateInternal(inflater, R.layout.pricealert_listitem_flightsearch_lowestfares, parent, attachToParent, component);
  }

  @NonNull
  public static PriceAlertListItemFlightSearchLowestFaresBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates the row with no parent, so the root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertListItemFlightSearchLowestFaresBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PriceAlertListItemFlightSearchLowestFaresBinding>inflateInternal(inflater, R.layout.pricealert_listitem_flightsearch_lowestfares, null, false, component);
  }

  @NonNull
  public static PriceAlertListItemFlightSearchLowestFaresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertListItemFlightSearchLowestFaresBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of pricealert_listitem_flightsearch_lowestfares, which lets an
    // already inflated row be bound again without inflating it anew.
    return (PriceAlertListItemFlightSearchLowestFaresBinding)bind(component, view, R.layout.pricealert_listitem_flightsearch_lowestfares);
  }
}
