/*
 * Typed handle for the flight_search_results_navigation_buttons layout. It exposes twelve views as
 * final fields and carries one bindable FlightResultsNavigationViewModel. The constructor stores
 * the views a subclass located, in the order they are passed. The inflate overloads hand the
 * layout id to ViewDataBinding.inflateInternal, and bind wraps an already inflated view, using
 * DataBindingUtil.getDefaultComponent() when no component is supplied. setViewModel is implemented
 * by the subclass and writes mViewModel, which getViewModel returns.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FlightFeesBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView activeCount;

  @NonNull
  public final TextView feesCount;

  @NonNull
  public final ImageView feesIcon;

  @NonNull
  public final TextView feesLabel;

  @NonNull
  public final ImageView feesToolTipTriangle;

  @NonNull
  public final LinearLayout filters;

  @NonNull
  public final ImageView filtersToolTipTriangle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout savedItem;

  /**
   * Declared as a plain View, so any view type placed at this position is accepted without a
   * narrower cast.
   */
  @NonNull
  public final View savedItemDivider;

  @NonNull
  public final LinearLayout toggleFees;

  @NonNull
  public final View toggleFeesDivider;

  @Bindable
  protected FlightResultsNavigationViewModel mViewModel;

  /**
   * Assignment is purely positional. There are four TextView, four ImageView, three LinearLayout
   * and two View parameters, so a subclass that passes two views of the same type in swapped order
   * stores them in each other's fields with no compile error.
   */
  protected FlightFeesBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView activeCount, TextView feesCount, ImageView feesIcon, TextView feesLabel, ImageView feesToolTipTriangle, LinearLayout filters, ImageView filtersToolTipTriangle, ImageView icon, LinearLayout savedItem, View savedItemDivider, LinearLayout toggleFees, View toggleFeesDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeCount = activeCount;
    this.feesCount = feesCount;
    this.feesIcon = feesIcon;
    this.feesLabel = feesLabel;
    this.feesToolTipTriangle = feesToolTipTriangle;
    this.filters = filters;
    this.filtersToolTipTriangle = filtersToolTipTriangle;
    this.icon = icon;
    this.savedItem = savedItem;
    this.savedItemDivider = savedItemDivider;
    this.toggleFees = toggleFees;
    this.toggleFeesDivider = toggleFeesDivider;
  }

  /**
   * Implementations must assign mViewModel and request a rebind. A null model is accepted.
   */
  public abstract void setViewModel(@Nullable FlightResultsNavigationViewModel viewModel);

  @Nullable
  public FlightResultsNavigationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FlightFeesBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If root is null, attachToRoot is ignored and the view comes back unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightFeesBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlightFeesBindingBase>inflateInternal(inflater, R.layout.flight_search_results_navigation_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static FlightFeesBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightFeesBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container layout parameters are applied to
    // the root view.
    return ViewDataBinding.<FlightFeesBindingBase>inflateInternal(inflater, R.layout.flight_search_results_navigation_buttons, null, false, component);
  }

  public static FlightFeesBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightFeesBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class the library builds for the view. The cast then
    // narrows it to this base type.
    return (FlightFeesBindingBase)bind(component, view, R.layout.flight_search_results_navigation_buttons);
  }
}
