/*
 * Abstract binding for the search_stays_results_mapitem_stay_large_content layout. It exposes
 * seventeen views as final fields, among them text and image views for name, price, location,
 * reviews and an image, plus constraint helpers (a Barrier and a Guideline) and plain Views. It
 * holds a MapStayItem in mModel, the same model type as HotelMapItemBindingBase. A subclass
 * locates the views and hands them to the constructor, which only stores them. The static inflate
 * and bind overloads go through ViewDataBinding with this layout id, and the overloads without a
 * component use the default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelMapStayLargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView dealAnnotationText;

  @NonNull
  public final FrameLayout k4bArea;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout nameAndPrice;

  @NonNull
  public final TextView price;

  /**
   * A Barrier positions views around the edge of the views it references and draws nothing itself.
   */
  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final ImageView priceLockIcon;

  /**
   * Typed as plain View, so only generic View properties such as visibility are available without
   * a cast.
   */
  @NonNull
  public final View priceStrikeThrough;

  @NonNull
  public final FitTextView priceTreatment;

  @NonNull
  public final ImageView reviewsIcon;

  @NonNull
  public final TextView reviewsText;

  /**
   * Also a plain View, so only generic View properties are available without a cast.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView stayIdText;

  @NonNull
  public final ImageView stayImage;

  /**
   * A Guideline is an invisible ConstraintLayout anchor that the image and nearby views can be
   * positioned against.
   */
  @NonNull
  public final Guideline stayImageGuideline;

  @Bindable
  protected MapStayItem mModel;

  /**
   * Views must be passed in parameter order. Many share a type (eight TextViews, five ImageViews),
   * so a swapped pair compiles but binds the wrong view; for example, exchanging name and price
   * would show the price in the name slot.
   */
  protected HotelMapStayLargeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dealAnnotationText, FrameLayout k4bArea, ImageView locationIcon, TextView locationText, TextView name, ConstraintLayout nameAndPrice, TextView price, Barrier priceBarrier, ImageView priceLockIcon, View priceStrikeThrough, FitTextView priceTreatment, ImageView reviewsIcon, TextView reviewsText, View spacer, TextView stayIdText, ImageView stayImage, Guideline stayImageGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealAnnotationText = dealAnnotationText;
    this.k4bArea = k4bArea;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.name = name;
    this.nameAndPrice = nameAndPrice;
    this.price = price;
    this.priceBarrier = priceBarrier;
    this.priceLockIcon = priceLockIcon;
    this.priceStrikeThrough = priceStrikeThrough;
    this.priceTreatment = priceTreatment;
    this.reviewsIcon = reviewsIcon;
    this.reviewsText = reviewsText;
    this.spacer = spacer;
    this.stayIdText = stayIdText;
    this.stayImage = stayImage;
    this.stayImageGuideline = stayImageGuideline;
  }

  public abstract void setModel(@Nullable MapStayItem model);

  @Nullable
  public MapStayItem getModel() {
    return mModel;
  }

  @NonNull
  public static HotelMapStayLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards the caller's parent and attach flag, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelMapStayLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As in LayoutInflater, when attachToRoot is false the parent only supplies layout parameters.
    return ViewDataBinding.<HotelMapStayLargeBinding>inflateInternal(inflater, R.layout.search_stays_results_mapitem_stay_large_content, root, attachToRoot, component);
  }

  @NonNull
  public static HotelMapStayLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelMapStayLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false gives a detached root without parent layout parameters.
    return ViewDataBinding.<HotelMapStayLargeBinding>inflateInternal(inflater, R.layout.search_stays_results_mapitem_stay_large_content, null, false, component);
  }

  public static HotelMapStayLargeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelMapStayLargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from the large map-item content layout.
    return (HotelMapStayLargeBinding)bind(component, view, R.layout.search_stays_results_mapitem_stay_large_content);
  }
}
