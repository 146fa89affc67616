/*
 * Binds one leg of a saved flight in the price alerts list to a TransitLegViewModel. It exposes
 * the times, date, airport codes and duration as FitTextView fields, plus a LayoversView for stops
 * in between. A caller obtains it through inflate, which builds a new tree from
 * pricealert_listitem_savedflight_leg, or through bind on an existing tree, then calls setModel.
 * setModel is abstract, so a concrete subclass copies model values into these views. Short
 * overloads pass DataBindingUtil's default component on to the full ones.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.pricealerts.newpricealerts.items.TransitLegViewModel;
import com.pelratra.android.search.views.LayoversView;
import com.pelratra.android.swoodoo.R;

public abstract class PriceAlertSavedFlightLegBinding extends ViewDataBinding {
  @NonNull
  public final FitTextView arrivalTime;

  @NonNull
  public final FitTextView departureDate;

  @NonNull
  public final FitTextView departureTime;

  @NonNull
  public final FitTextView destinationAirportCode;

  @NonNull
  public final FitTextView flightDuration;

  /**
   * The only field whose type is a layovers view rather than text; code that fills stop details
   * goes through this custom view.
   */
  @NonNull
  public final LayoversView layovers;

  @NonNull
  public final FitTextView originAirportCode;

  /**
   * Returned by getModel; it is null until a subclass stores a model, since this class never
   * assigns it.
   */
  protected TransitLegViewModel mModel;

  protected PriceAlertSavedFlightLegBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FitTextView arrivalTime, FitTextView departureDate,
      FitTextView departureTime, FitTextView destinationAirportCode, FitTextView flightDuration,
      LayoversView layovers, FitTextView originAirportCode) {
    // The superclass gets the root and the number of observed fields; the seven view references
    // are then stored under the names used in the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalTime = arrivalTime;
    this.departureDate = departureDate;
    this.departureTime = departureTime;
    this.destinationAirportCode = destinationAirportCode;
    this.flightDuration = flightDuration;
    this.layovers = layovers;
    this.originAirportCode = originAirportCode;
  }

  public abstract void setModel(@Nullable TransitLegViewModel model);

  @Nullable
  public TransitLegViewModel getModel() {
    return mModel;
  }

  public static PriceAlertSavedFlightLegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the leg layout params suited to that parent
    // without adding it yet.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PriceAlertSavedFlightLegBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the layout root are not applied until the view
    // is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceAlertSavedFlightLegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PriceAlertSavedFlightLegBinding>inflateInternal(inflater, R.layout.pricealert_listitem_savedflight_leg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PriceAlertSavedFlightLegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PriceAlertSavedFlightLegBinding>inflateInternal(inflater, R.layout.pricealert_listitem_savedflight_leg, null, false, component);
  }

  public static PriceAlertSavedFlightLegBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PriceAlertSavedFlightLegBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a pricealert_listitem_savedflight_leg tree.
    return (PriceAlertSavedFlightLegBinding)bind(component, view, R.layout.pricealert_listitem_savedflight_leg);
  }
}
