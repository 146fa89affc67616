/*
 * Abstract binding for the fragment_exploded_hotel_deals layout. It exposes a RecyclerView for the
 * items, a price-alert toggle view and a shimmer loading view, and keeps the
 * ExplodedHotelDealsFragmentModel its subclass binds to them. The static inflate and bind methods
 * produce that subclass through ViewDataBinding for the layout id and return it as this type. The
 * model is supplied afterwards through setModel, and getModel returns null until then.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.views.ShimmerLoadingView;
import com.pelratra.android.streamingsearch.results.details.hotel.DetailsPriceAlertsToggleView;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.ExplodedHotelDealsFragmentModel;
import com.pelratra.android.swoodoo.R;

public abstract class ExplodedHotelDealsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemContainer;

  @NonNull
  public final DetailsPriceAlertsToggleView priceAlertToggleContainer;

  @NonNull
  public final ShimmerLoadingView shimmerLoading;

  @Bindable
  protected ExplodedHotelDealsFragmentModel mModel;

  /**
   * The views are found by the subclass and passed in; this base only keeps them.
   */
  protected ExplodedHotelDealsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView itemContainer, DetailsPriceAlertsToggleView priceAlertToggleContainer, ShimmerLoadingView shimmerLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContainer = itemContainer;
    this.priceAlertToggleContainer = priceAlertToggleContainer;
    this.shimmerLoading = shimmerLoading;
  }

  public abstract void setModel(@Nullable ExplodedHotelDealsFragmentModel model);

  @Nullable
  public ExplodedHotelDealsFragmentModel getModel() {
    return mModel;
  }

  @NonNull
  public static ExplodedHotelDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExplodedHotelDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false only borrows root's layout
    // parameters.
    return ViewDataBinding.<ExplodedHotelDealsBinding>inflateInternal(inflater, R.layout.fragment_exploded_hotel_deals, root, attachToRoot, component);
  }

  @NonNull
  public static ExplodedHotelDealsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExplodedHotelDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the returned root is detached and must be added by the caller.
    return ViewDataBinding.<ExplodedHotelDealsBinding>inflateInternal(inflater, R.layout.fragment_exploded_hotel_deals, null, false, component);
  }

  public static ExplodedHotelDealsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExplodedHotelDealsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts from the library's general binding type.
    return (ExplodedHotelDealsBinding)bind(component, view, R.layout.fragment_exploded_hotel_deals);
  }
}
