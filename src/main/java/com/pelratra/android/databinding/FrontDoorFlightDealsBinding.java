/*
 * Connects a FlightDealsViewModel to the front_door_flight_deals layout and exposes its carousel
 * list and its title and dates text. Callers get an instance from inflate, which creates the
 * layout, or from bind, which wraps a root that already exists. ViewDataBinding then passes the
 * three views it found into the constructor. The model given to setViewModel is kept in
 * mViewModel, where the layout expressions and getViewModel both read it.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.flightdeals.FlightDealsViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorFlightDealsBinding extends ViewDataBinding {

  /**
   * Only the view itself is exposed; nothing in this class gives it an adapter or a layout
   * manager.
   */
  public final RecyclerView flightDealsCarousel;

  public final TextView flightDealsDates;

  public final TextView flightDealsTitle;

  @Bindable
  protected FlightDealsViewModel mViewModel;

  /**
   * The base class receives the binding component, the root and the number of observable fields to
   * watch before the view references are stored.
   */
  protected FrontDoorFlightDealsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView flightDealsCarousel, TextView flightDealsDates, TextView flightDealsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flightDealsCarousel = flightDealsCarousel;
    this.flightDealsDates = flightDealsDates;
    this.flightDealsTitle = flightDealsTitle;
  }

  /**
   * Abstract, so the concrete binding decides how storing the model triggers the binding to run
   * again; null is permitted.
   */
  public abstract void setViewModel(@Nullable FlightDealsViewModel viewModel);

  @Nullable
  public FlightDealsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrontDoorFlightDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent still shapes the root's layout parameters but the root
    // is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorFlightDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorFlightDealsBinding>inflateInternal(inflater, R.layout.front_door_flight_deals, parent, attachToParent, component);
  }

  @NonNull
  public static FrontDoorFlightDealsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorFlightDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrontDoorFlightDealsBinding>inflateInternal(inflater, R.layout.front_door_flight_deals, null, false, component);
  }

  @NonNull
  public static FrontDoorFlightDealsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorFlightDealsBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses views already inflated from front_door_flight_deals rather than creating new ones.
    return (FrontDoorFlightDealsBinding)bind(component, view, R.layout.front_door_flight_deals);
  }
}
