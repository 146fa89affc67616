/*
 * Declares the abstract binding for the flight leg container layout. It holds typed references to
 * seven views and a FlightSummaryLeg view model. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.flight_leg_container_revamp_view, and both bind
 * overloads go through the base bind with that same layout id. A subclass supplies setViewModel,
 * which has to write mViewModel for getViewModel to return the value.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.search.views.LayoversView;
import com.pelratra.android.streamingsearch.results.details.flight.FlightSummaryLeg;
import com.pelratra.android.swoodoo.R;

public abstract class FlightLegContainerRevampBinding extends ViewDataBinding {
  @NonNull
  public final TextView airlineNameAndLegDuration;

  @NonNull
  public final TextView departureDate;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final LayoversView legLayover;

  @NonNull
  public final TextView originAirport;

  @NonNull
  public final TextView titleAndDate;

  @Bindable
  protected FlightSummaryLeg mViewModel;

  /**
   * The views arrive already cast and in field order; _localFieldCount is the number of observed
   * fields the subclass tracks, and it goes straight to ViewDataBinding.
   */
  protected FlightLegContainerRevampBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView airlineNameAndLegDuration, TextView departureDate, TextView departureTime, ImageView headerLogo, LayoversView legLayover, TextView originAirport, TextView titleAndDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airlineNameAndLegDuration = airlineNameAndLegDuration;
    this.departureDate = departureDate;
    this.departureTime = departureTime;
    this.headerLogo = headerLogo;
    this.legLayover = legLayover;
    this.originAirport = originAirport;
    this.titleAndDate = titleAndDate;
  }

  public abstract void setViewModel(@Nullable FlightSummaryLeg viewModel);

  @Nullable
  public FlightSummaryLeg getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; root supplies layout parameters and, when attachToRoot is true,
   * becomes the parent of the inflated view.
   */
  @NonNull
  public static FlightLegContainerRevampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightLegContainerRevampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlightLegContainerRevampBinding>inflateInternal(inflater, R.layout.flight_leg_container_revamp_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static FlightLegContainerRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightLegContainerRevampBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FlightLegContainerRevampBinding>inflateInternal(inflater, R.layout.flight_leg_container_revamp_view, null, false, component);
  }

  public static FlightLegContainerRevampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast throws ClassCastException if the binding returned for the view is not of this class.
   */
  @Deprecated
  public static FlightLegContainerRevampBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlightLegContainerRevampBinding)bind(component, view, R.layout.flight_leg_container_revamp_view);
  }
}
