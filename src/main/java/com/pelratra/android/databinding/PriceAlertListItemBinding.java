/*
 * Declares the view fields and factory methods for the binding of the
 * pricealert_listitem_hotelsearch layout, a list item showing a hotel price alert backed by a
 * HotelsExactDatesAlertItem model. A concrete subclass supplies the views through the protected
 * constructor and implements setModel. Callers create instances with the inflate overloads or wrap
 * an existing root with bind; the overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.pricealerts.newpricealerts.items.HotelsExactDatesAlertItem;
import com.pelratra.android.swoodoo.R;

/**
 * Every view field is public, final and marked non-null, so callers can reach the switch, texts,
 * thumbnail and dividers directly.
 */
public abstract class PriceAlertListItemBinding extends ViewDataBinding {

  @NonNull
  public final SwitchCompat alertsSwitch;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FitTextView checkinDate;

  @NonNull
  public final FitTextView checkoutDate;

  @NonNull
  public final ConstraintLayout frameForeground;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceChange;

  @NonNull
  public final FitTextView roomsGuests;

  @NonNull
  public final TextView searchLocation;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View topDivider;

  /**
   * Starts as null; getModel returns whatever a subclass's setModel stores here.
   */
  protected HotelsExactDatesAlertItem mModel;

  /**
   * After the superclass records the root and the local field count, each supplied view is stored
   * once in its final field.
   */
  protected PriceAlertListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat alertsSwitch, View bottomDivider, FitTextView checkinDate,
      FitTextView checkoutDate, ConstraintLayout frameForeground, TextView info, TextView price,
      TextView priceChange, FitTextView roomsGuests, TextView searchLocation, ImageView thumbnail,
      View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsSwitch = alertsSwitch;
    this.bottomDivider = bottomDivider;
    this.checkinDate = checkinDate;
    this.checkoutDate = checkoutDate;
    this.frameForeground = frameForeground;
    this.info = info;
    this.price = price;
    this.priceChange = priceChange;
    this.roomsGuests = roomsGuests;
    this.searchLocation = searchLocation;
    this.thumbnail = thumbnail;
    this.topDivider = topDivider;
  }

  /**
   * Abstract, so storing the model and scheduling a rebind are left to the concrete binding.
   */
  public abstract void setModel(@Nullable HotelsExactDatesAlertItem model);

  @Nullable
  public HotelsExactDatesAlertItem getModel() {
    return mModel;
  }

  @NonNull
  public static PriceAlertListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id, pricealert_listitem_hotelsearch, does not match the class name, so renaming
    // the layout means updating every inflate and bind call in this class.
    return ViewDataBinding.<PriceAlertListItemBinding>inflateInternal(inflater, R.layout.pricealert_listitem_hotelsearch, root, attachToRoot, component);
  }

  @NonNull
  public static PriceAlertListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<PriceAlertListItemBinding>inflateInternal(inflater, R.layout.pricealert_listitem_hotelsearch, null, false, component);
  }

  public static PriceAlertListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PriceAlertListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the binding for this item layout is produced; the cast relies on the
    // view having been inflated from that layout.
    return (PriceAlertListItemBinding)bind(component, view, R.layout.pricealert_listitem_hotelsearch);
  }
}
