/*
 * Ties the views of the train-event status layout to a TripTrainStatusViewModel and offers static
 * ways to get the binding. It exposes twelve views, eleven TextViews and one Button, each set once
 * in the constructor from what the subclass finds in the layout. All inflate and bind overloads
 * hand this layout's id to ViewDataBinding, and the shorter ones add only the default
 * DataBindingComponent. A caller then passes the view model to setViewModel. On the next rebind
 * the subclass fills the texts, toggles the optional views and wires the button.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.viewmodel.TripTrainStatusViewModel;

/**
 * Binding for trip_details_train_event_view. The status card of a train event: the train, both stations with their times, seat, confirmation number, operating carrier, duration and the manage-booking action.
 */
public abstract class TripTrainStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrivalCity;

  @NonNull
  public final TextView arrivalStationName;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final TextView confirmationNumber;

  @NonNull
  public final TextView departureCity;

  @NonNull
  public final TextView departureStationName;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView duration;

  /**
   * The only Button; its click is passed to the view model's manage-booking view model, not
   * handled here.
   */
  @NonNull
  public final Button manageBooking;

  @NonNull
  public final TextView operatingCarrier;

  @NonNull
  public final TextView seatNumber;

  @NonNull
  public final TextView trainTitle;

  /**
   * Null until setViewModel; the subclass reads it both when binding and when the button is
   * clicked.
   */
  @Bindable
  protected TripTrainStatusViewModel mViewModel;

  /**
   * The views arrive in field-name order, not layout order; the subclass maps each one from its
   * slot index.
   */
  protected TripTrainStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView arrivalCity, TextView arrivalStationName, TextView arrivalTime, TextView confirmationNumber, TextView departureCity, TextView departureStationName, TextView departureTime, TextView duration, Button manageBooking, TextView operatingCarrier, TextView seatNumber, TextView trainTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalCity = arrivalCity;
    this.arrivalStationName = arrivalStationName;
    this.arrivalTime = arrivalTime;
    this.confirmationNumber = confirmationNumber;
    this.departureCity = departureCity;
    this.departureStationName = departureStationName;
    this.departureTime = departureTime;
    this.duration = duration;
    this.manageBooking = manageBooking;
    this.operatingCarrier = operatingCarrier;
    this.seatNumber = seatNumber;
    this.trainTitle = trainTitle;
  }

  public abstract void setViewModel(@Nullable TripTrainStatusViewModel viewModel);

  @Nullable
  public TripTrainStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TripTrainStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTrainStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated view is added to root; if false, root is only used for
    // layout parameters.
    return ViewDataBinding.<TripTrainStatusBinding>inflateInternal(inflater, R.layout.trip_details_train_event_view, root, attachToRoot, component);
  }

  @NonNull
  public static TripTrainStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTrainStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so nothing is attached and no container supplies layout parameters.
    return ViewDataBinding.<TripTrainStatusBinding>inflateInternal(inflater, R.layout.trip_details_train_event_view, null, false, component);
  }

  @NonNull
  public static TripTrainStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripTrainStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of this layout; the layout id chooses the binding that the cast
    // expects.
    return (TripTrainStatusBinding)bind(component, view, R.layout.trip_details_train_event_view);
  }
}
