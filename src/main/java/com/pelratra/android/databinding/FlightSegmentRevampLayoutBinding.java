/*
 * Declares the binding for the layout
 * streamingsearch_flights_details_flightleg_flightsegment_revamp, with one final view field per
 * id. Each field is assigned once in the protected constructor, which a concrete subclass calls
 * with views it has already mapped from the inflated tree. The static inflate and bind methods are
 * the entry points; the non-deprecated overloads pass DataBindingUtil's default component to the
 * deprecated ones. Those call the library with this layout id and cast the result to this type.
 * The view model lives in the bindable mViewModel field and is read through getViewModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.details.flight.FlightSegmentRevampLayout.FlightSegmentRevampViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightSegmentRevampLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null, so code can use it directly after inflate or
   * bind without a view lookup.
   */
  @NonNull
  public final ImageView airlineLogo;

  @NonNull
  public final TextView airlineNameAndNumber;

  @NonNull
  public final ImageView amenitiesArrow;

  @NonNull
  public final ConstraintLayout amenitiesContainer;

  @NonNull
  public final TextView arrivalAirportNameAndCode;

  @NonNull
  public final TextView arrivalDate;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final TextView cabinClass;

  @NonNull
  public final LinearLayout collapsedAmenitiesContainer;

  @NonNull
  public final ImageView collapsedEntertainmentIcon;

  @NonNull
  public final ImageView collapsedFoodIcon;

  @NonNull
  public final ImageView collapsedPowerIcon;

  @NonNull
  public final ImageView collapsedSeatInfoIcon;

  @NonNull
  public final ImageView collapsedWifiIcon;

  @NonNull
  public final TextView departureAirportNameAndCode;

  @NonNull
  public final TextView departureDate;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView duration;

  /**
   * Each amenity (entertainment, food, power, seat info, wifi) has a ConstraintLayout with its own
   * icon and message fields, distinct from the collapsed icon of the same amenity.
   */
  @NonNull
  public final ConstraintLayout entertainment;

  @NonNull
  public final ImageView entertainmentIcon;

  @NonNull
  public final TextView entertainmentMessage;

  @NonNull
  public final TextView equipmentType;

  @NonNull
  public final LinearLayout expandedAmenitiesContainer;

  @NonNull
  public final ConstraintLayout food;

  @NonNull
  public final ImageView foodIcon;

  @NonNull
  public final TextView foodMessage;

  @NonNull
  public final ImageView layoverIcon;

  @NonNull
  public final TextView operatedBy;

  @NonNull
  public final TextView overnightWarning;

  @NonNull
  public final ConstraintLayout power;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final TextView powerMessage;

  @NonNull
  public final ConstraintLayout seatInfo;

  @NonNull
  public final ImageView seatInfoIcon;

  @NonNull
  public final TextView seatInfoMessage;

  @NonNull
  public final ConstraintLayout wifi;

  @NonNull
  public final ImageView wifiIcon;

  @NonNull
  public final TextView wifiMessage;

  @Bindable
  protected FlightSegmentRevampViewModel mViewModel;

  /**
   * The argument order must match the order in which a subclass casts its mapped views;
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FlightSegmentRevampLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView airlineLogo, TextView airlineNameAndNumber, ImageView amenitiesArrow, ConstraintLayout amenitiesContainer, TextView arrivalAirportNameAndCode, TextView arrivalDate, TextView arrivalTime, TextView cabinClass, LinearLayout collapsedAmenitiesContainer, ImageView collapsedEntertainmentIcon, ImageView collapsedFoodIcon, ImageView collapsedPowerIcon, ImageView collapsedSeatInfoIcon, ImageView collapsedWifiIcon, TextView departureAirportNameAndCode, TextView departureDate, TextView departureTime, TextView duration, ConstraintLayout entertainment, ImageView entertainmentIcon, TextView entertainmentMessage, TextView equipmentType, LinearLayout expandedAmenitiesContainer, ConstraintLayout food, ImageView foodIcon, TextView foodMessage, ImageView layoverIcon, TextView operatedBy, TextView overnightWarning, ConstraintLayout power, ImageView powerIcon, TextView powerMessage, ConstraintLayout seatInfo, ImageView seatInfoIcon, TextView seatInfoMessage, ConstraintLayout wifi, ImageView wifiIcon, TextView wifiMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airlineLogo = airlineLogo;
    this.airlineNameAndNumber = airlineNameAndNumber;
    this.amenitiesArrow = amenitiesArrow;
    this.amenitiesContainer = amenitiesContainer;
    this.arrivalAirportNameAndCode = arrivalAirportNameAndCode;
    this.arrivalDate = arrivalDate;
    this.arrivalTime = arrivalTime;
    this.cabinClass = cabinClass;
    this.collapsedAmenitiesContainer = collapsedAmenitiesContainer;
    this.collapsedEntertainmentIcon = collapsedEntertainmentIcon;
    this.collapsedFoodIcon = collapsedFoodIcon;
    this.collapsedPowerIcon = collapsedPowerIcon;
    this.collapsedSeatInfoIcon = collapsedSeatInfoIcon;
    this.collapsedWifiIcon = collapsedWifiIcon;
    this.departureAirportNameAndCode = departureAirportNameAndCode;
    this.departureDate = departureDate;
    this.departureTime = departureTime;
    this.duration = duration;
    this.entertainment = entertainment;
    this.entertainmentIcon = entertainmentIcon;
    this.entertainmentMessage = entertainmentMessage;
    this.equipmentType = equipmentType;
    this.expandedAmenitiesContainer = expandedAmenitiesContainer;
    this.food = food;
    this.foodIcon = foodIcon;
    this.foodMessage = foodMessage;
    this.layoverIcon = layoverIcon;
    this.operatedBy = operatedBy;
    this.overnightWarning = overnightWarning;
    this.power = power;
    this.powerIcon = powerIcon;
    this.powerMessage = powerMessage;
    this.seatInfo = seatInfo;
    this.seatInfoIcon = seatInfoIcon;
    this.seatInfoMessage = seatInfoMessage;
    this.wifi = wifi;
    this.wifiIcon = wifiIcon;
    this.wifiMessage = wifiMessage;
  }

  /**
   * Left to the concrete subclass, which decides how a new view model reaches the views.
   */
  public abstract void setViewModel(@Nullable FlightSegmentRevampViewModel viewModel);

  /**
   * Returns null until a view model has been stored, or if null was set.
   */
  @Nullable
  public FlightSegmentRevampViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component, so callers need no component of their own; attachToRoot
   * behaves as in LayoutInflater.inflate.
   */
  @NonNull
  public static FlightSegmentRevampLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightSegmentRevampLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns its binding; the explicit type
    // argument fixes the returned type.
    return ViewDataBinding.<FlightSegmentRevampLayoutBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_details_flightleg_flightsegment_revamp, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and never attaches, for callers that add the root view themselves.
   */
  @NonNull
  public static FlightSegmentRevampLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightSegmentRevampLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false means no parent is available to the root when it is inflated, as with
    // LayoutInflater.inflate without a parent.
    return ViewDataBinding.<FlightSegmentRevampLayoutBinding>inflateInternal(inflater, R.layout.streamingsearch_flights_details_flightleg_flightsegment_revamp, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static FlightSegmentRevampLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightSegmentRevampLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id, and the result is cast to this type.
    return (FlightSegmentRevampLayoutBinding)bind(component, view, R.layout.streamingsearch_flights_details_flightleg_flightsegment_revamp);
  }
}
