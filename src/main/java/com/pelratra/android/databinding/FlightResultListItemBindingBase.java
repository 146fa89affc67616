/*
 * Declares the abstract binding for the streaming flight result list item, holding the business
 * trip badge, card and frame views plus a StreamingFlightResultViewModel. The inflate overloads
 * reach ViewDataBinding.inflateInternal and the bind overloads reach the base bind, all with
 * R.layout.streamingsearch_flights_results_listitem_searchresult. A subclass implements
 * setViewModel and fills mViewModel, which getViewModel returns.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.k4b.BusinessTripBadge;
import com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightResultListItemBindingBase extends ViewDataBinding {
  @NonNull
  public final BusinessTripBadge businessTripBadge;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flightResultListItem;

  @Bindable
  protected StreamingFlightResultViewModel mViewModel;

  /**
   * The three views must be passed in field order, and they are stored as given.
   */
  protected FlightResultListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, BusinessTripBadge businessTripBadge, CardView cardView, FrameLayout flightResultListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessTripBadge = businessTripBadge;
    this.cardView = cardView;
    this.flightResultListItem = flightResultListItem;
  }

  public abstract void setViewModel(@Nullable StreamingFlightResultViewModel viewModel);

  @Nullable
  public StreamingFlightResultViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; when attachToRoot is true the new view is added to root, otherwise
   * root only provides layout parameters.
   */
  @NonNull
  public static FlightResultListItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightResultListItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlightResultListItemBindingBase>inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_searchresult, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root view stays detached until a caller adds it.
   */
  @NonNull
  public static FlightResultListItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightResultListItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FlightResultListItemBindingBase>inflateInternal(inflater, R.layout.streamingsearch_flights_results_listitem_searchresult, null, false, component);
  }

  public static FlightResultListItemBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast throws ClassCastException if the binding returned for the view is of another class.
   */
  @Deprecated
  public static FlightResultListItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (FlightResultListItemBindingBase)bind(component, view, R.layout.streamingsearch_flights_results_listitem_searchresult);
  }
}
