/*
 * Holds the bottom section of a car result card and the CarResultItem it shows. The views come
 * from R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign, through
 * inflate for a new card or bind for an existing view. The public overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which hand the layout
 * id to ViewDataBinding. The pickup and dropoff areas are held as LocationContainerBinding objects
 * rather than plain views, so their inner views are reached through those bindings. The item is
 * kept in mModel and exposed through setModel and getModel.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public abstract class CarSearchResultBottomRedesignBinding extends ViewDataBinding {
  /**
   * Parent layout of the address details, including the pickup and dropoff containers.
   */
  public final LinearLayout addressInfoContainer;

  public final TextView carFuelPolicy;

  public final TextView carHybrid;

  public final TextView distance;

  /**
   * A nested binding, not a View; reach its views through its own fields.
   */
  public final LocationContainerBinding dropoffContainer;

  public final TextView enhancedCleaning;

  public final TextView freeCancellationBadge;

  /**
   * goodOfferBadgeEU and goodOfferTextBadgeEU are separate TextViews and are set independently.
   */
  public final TextView goodOfferBadgeEU;

  public final TextView goodOfferTextBadgeEU;

  public final LocationContainerBinding pickupContainer;

  /**
   * price, priceSubtitle and strikethroughPrice all use FitTextView instead of TextView.
   */
  public final FitTextView price;

  public final FitTextView priceSubtitle;

  public final FitTextView strikethroughPrice;

  /**
   * Named mModel, not mViewModel, to match setModel and getModel.
   */
  protected CarResultItem mModel;

  /**
   * Seven TextView parameters and two LocationContainerBinding parameters share types, so a swap
   * compiles yet mixes up the fields; pickupContainer comes after dropoffContainer here.
   */
  protected CarSearchResultBottomRedesignBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addressInfoContainer, TextView carFuelPolicy,
      TextView carHybrid, TextView distance, LocationContainerBinding dropoffContainer,
      TextView enhancedCleaning, TextView freeCancellationBadge, TextView goodOfferBadgeEU,
      TextView goodOfferTextBadgeEU, LocationContainerBinding pickupContainer, FitTextView price,
      FitTextView priceSubtitle, FitTextView strikethroughPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInfoContainer = addressInfoContainer;
    this.carFuelPolicy = carFuelPolicy;
    this.carHybrid = carHybrid;
    this.distance = distance;
    this.dropoffContainer = dropoffContainer;
    this.enhancedCleaning = enhancedCleaning;
    this.freeCancellationBadge = freeCancellationBadge;
    this.goodOfferBadgeEU = goodOfferBadgeEU;
    this.goodOfferTextBadgeEU = goodOfferTextBadgeEU;
    this.pickupContainer = pickupContainer;
    this.price = price;
    this.priceSubtitle = priceSubtitle;
    this.strikethroughPrice = strikethroughPrice;
  }

  /**
   * Abstract, so a subclass decides how the item is stored and bound to the card's views.
   */
  public abstract void setModel(CarResultItem model);

  public CarResultItem getModel() {
    return mModel;
  }

  public static CarSearchResultBottomRedesignBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Ends in the deprecated overload with a null root and false: the section is not attached and
   * has no parent layout params.
   */
  public static CarSearchResultBottomRedesignBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSearchResultBottomRedesignBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<CarSearchResultBottomRedesignBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign, root, attachToRoot, component);
  }

  @Deprecated
  public static CarSearchResultBottomRedesignBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<CarSearchResultBottomRedesignBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign, null, false, component);
  }

  public static CarSearchResultBottomRedesignBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarSearchResultBottomRedesignBinding bind(View view,
      Object component) {
    // Casts the result for this layout id to this type; it holds only if that layout maps to this
    // binding.
    return (CarSearchResultBottomRedesignBinding)bind(component, view, R.layout.streamingsearch_cars_results_listitem_searchresult_bottom_redesign);
  }
}
