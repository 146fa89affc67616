/*
 * Declares the view-holder contract for the large ad-item listing layout: twenty view references
 * plus a bindable HotelAdItem. The views are handed in by a subclass constructor, and the model is
 * applied through setModel, which this class leaves abstract. Each static inflate and bind
 * overload passes the default binding component or an explicit one down to the two base-class
 * entry points that share the single layout resource.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelAdItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelSearchItemLargeBinding extends ViewDataBinding {
  /**
   * Holds the last model given to setModel by a subclass; getModel returns it, and it stays null
   * until then.
   */
  @Bindable
  protected HotelAdItem mModel;

  public final TextView adSite;

  public final Guideline imageGalleryGuideline;

  public final View locationDivider;

  public final ImageView locationIcon;

  public final TextView locationText;

  public final ConstraintLayout mainPriceArea;

  public final FitTextView price;

  public final Guideline priceGuideline;

  public final ImageView reviewsIcon;

  public final TextView reviewsText;

  public final TextView siteUrl;

  public final View siteUrlDivider;

  public final ImageView sleepsIcon;

  public final TextView sleepsText;

  public final TextView sponsoredText;

  public final TextView stayNamePropertyType;

  public final ConstraintLayout textArea;

  public final TextView title;

  public final ConstraintLayout titleArea;

  public final TextView topAmenitiesText;

  /**
   * The views arrive already located, in the order the layout's bindings supply them, and are only
   * stored here; _localFieldCount tells the base class how many observable fields the subclass
   * watches.
   */
  protected HotelSearchItemLargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adSite, Guideline imageGalleryGuideline, View locationDivider,
      ImageView locationIcon, TextView locationText, ConstraintLayout mainPriceArea,
      FitTextView price, Guideline priceGuideline, ImageView reviewsIcon, TextView reviewsText,
      TextView siteUrl, View siteUrlDivider, ImageView sleepsIcon, TextView sleepsText,
      TextView sponsoredText, TextView stayNamePropertyType, ConstraintLayout textArea,
      TextView title, ConstraintLayout titleArea, TextView topAmenitiesText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adSite = adSite;
    this.imageGalleryGuideline = imageGalleryGuideline;
    this.locationDivider = locationDivider;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.mainPriceArea = mainPriceArea;
    this.price = price;
    this.priceGuideline = priceGuideline;
    this.reviewsIcon = reviewsIcon;
    this.reviewsText = reviewsText;
    this.siteUrl = siteUrl;
    this.siteUrlDivider = siteUrlDivider;
    this.sleepsIcon = sleepsIcon;
    this.sleepsText = sleepsText;
    this.sponsoredText = sponsoredText;
    this.stayNamePropertyType = stayNamePropertyType;
    this.textArea = textArea;
    this.title = title;
    this.titleArea = titleArea;
    this.topAmenitiesText = topAmenitiesText;
  }

  @NonNull
  public static HotelSearchItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component and no parent, so the view is inflated without being
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HotelSearchItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new view is added to root; root can be null only if
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static HotelSearchItemLargeBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A subclass stores the model and schedules the views to be refreshed from it.
   */
  public abstract void setModel(@Nullable HotelAdItem model);

  public HotelAdItem getModel() {
    return mModel;
  }

  @Deprecated
  public static HotelSearchItemLargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the view as this layout; the cast fails with a ClassCastException if that view was
    // inflated from a layout tied to another binding type.
    return (HotelSearchItemLargeBinding)bind(component, view, R.layout.search_stays_results_listitem_hsi_large_content);
  }

  @NonNull
  @Deprecated
  public static HotelSearchItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflation routes share this one resource id, so changing the layout file name means
    // changing it here as well.
    return (HotelSearchItemLargeBinding)inflateInternal(inflater, R.layout.search_stays_results_listitem_hsi_large_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HotelSearchItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same route with no parent and no attach, matching the single-argument overload above.
    return (HotelSearchItemLargeBinding)inflateInternal(inflater, R.layout.search_stays_results_listitem_hsi_large_content, null, false, component);
  }
}
