/*
 * Declares the typed binding for a recent searches item layout. It exposes nine of the layout's
 * views and holds a RecentSearchItem as the view model. A subclass passes the views to the
 * constructor, which stores them in final fields, and supplies setViewModel to apply the item.
 * Inflation and binding go through ViewDataBinding with the front_door_recent_searches_item layout
 * id. By default they use DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.cheddar.RecentSearchItem;
import com.pelratra.android.swoodoo.R;

public abstract class FlightSummaryItemBindingBase extends ViewDataBinding {
  /**
   * The view fields are non-null and fixed for the binding's lifetime, so callers can use them
   * directly without looking views up.
   */
  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView destAirport;

  /**
   * Typed as plain View, so only View methods are available on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView flightType;

  @NonNull
  public final TextView multiCityLabel;

  @NonNull
  public final TextView originAirport;

  @NonNull
  public final LinearLayout originDestinationContainer;

  /**
   * A ConstraintLayout guideline that draws nothing and only positions other views.
   */
  @NonNull
  public final Guideline thumbnailGuideline;

  @NonNull
  public final TextView title;

  /**
   * Null until a subclass stores a model in setViewModel.
   */
  @Bindable
  protected RecentSearchItem mViewModel;

  /**
   * After _localFieldCount the parameters follow the field names alphabetically. Several adjacent
   * parameters are TextViews, so passing them in the wrong order would still compile but fill the
   * wrong fields.
   */
  protected FlightSummaryItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView dates, TextView destAirport, View divider, ImageView flightType, TextView multiCityLabel, TextView originAirport, LinearLayout originDestinationContainer, Guideline thumbnailGuideline, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dates = dates;
    this.destAirport = destAirport;
    this.divider = divider;
    this.flightType = flightType;
    this.multiCityLabel = multiCityLabel;
    this.originAirport = originAirport;
    this.originDestinationContainer = originDestinationContainer;
    this.thumbnailGuideline = thumbnailGuideline;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable RecentSearchItem viewModel);

  @Nullable
  public RecentSearchItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FlightSummaryItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightSummaryItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Root supplies layout parameters, and it becomes the parent when attachToRoot is true.
    return ViewDataBinding.<FlightSummaryItemBindingBase>inflateInternal(inflater, R.layout.front_door_recent_searches_item, root, attachToRoot, component);
  }

  @NonNull
  public static FlightSummaryItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightSummaryItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation, with no parent and no layout parameters from one.
    return ViewDataBinding.<FlightSummaryItemBindingBase>inflateInternal(inflater, R.layout.front_door_recent_searches_item, null, false, component);
  }

  public static FlightSummaryItemBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightSummaryItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of the recent searches item layout and casts the result to this type.
    return (FlightSummaryItemBindingBase)bind(component, view, R.layout.front_door_recent_searches_item);
  }
}
