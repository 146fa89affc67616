/*
 * Abstract binding for the search_stays_results_listitem_inline_ad_large_content layout. It
 * exposes eighteen views of an inline ad result and holds an InlineAdItem under the name model.
 * The constructor receives every view already looked up from the inflated tree and assigns each to
 * a final field, so a binding stays tied to the one view tree it was built for. The static inflate
 * and bind factories all go through that layout id, filling in
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem;
import com.pelratra.android.swoodoo.R;

public abstract class HotelAdResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView adSite;

  @NonNull
  public final LinearLayout firstPriceLayout;

  @NonNull
  public final TextView firstPriceSubtitle;

  /**
   * A Guideline draws nothing; it only positions the views constrained to it.
   */
  @NonNull
  public final Guideline imageGalleryGuideline;

  @NonNull
  public final ConstraintLayout mainPriceArea;

  @NonNull
  public final FitTextView price;

  @NonNull
  public final Guideline priceGuideline;

  @NonNull
  public final TextView priceSubtitle;

  @NonNull
  public final TextView secondPrice;

  @NonNull
  public final LinearLayout secondPriceLayout;

  @NonNull
  public final TextView secondPriceSubtitle;

  @NonNull
  public final TextView siteUrl;

  @NonNull
  public final View siteUrlDivider;

  @NonNull
  public final View smartPricesDivider;

  @NonNull
  public final TextView sponsoredText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout textArea;

  @NonNull
  public final TextView title;

  @Bindable
  protected InlineAdItem mModel;

  /**
   * The parameters follow the field list in alphabetical order, so a subclass must pass the views
   * in exactly this sequence. Swapping two views of the same type, such as two TextViews, still
   * compiles but wires each field to the wrong view.
   */
  protected HotelAdResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adSite, LinearLayout firstPriceLayout, TextView firstPriceSubtitle, Guideline imageGalleryGuideline, ConstraintLayout mainPriceArea, FitTextView price, Guideline priceGuideline, TextView priceSubtitle, TextView secondPrice, LinearLayout secondPriceLayout, TextView secondPriceSubtitle, TextView siteUrl, View siteUrlDivider, View smartPricesDivider, TextView sponsoredText, TextView subtitle, ConstraintLayout textArea, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adSite = adSite;
    this.firstPriceLayout = firstPriceLayout;
    this.firstPriceSubtitle = firstPriceSubtitle;
    this.imageGalleryGuideline = imageGalleryGuideline;
    this.mainPriceArea = mainPriceArea;
    this.price = price;
    this.priceGuideline = priceGuideline;
    this.priceSubtitle = priceSubtitle;
    this.secondPrice = secondPrice;
    this.secondPriceLayout = secondPriceLayout;
    this.secondPriceSubtitle = secondPriceSubtitle;
    this.siteUrl = siteUrl;
    this.siteUrlDivider = siteUrlDivider;
    this.smartPricesDivider = smartPricesDivider;
    this.sponsoredText = sponsoredText;
    this.subtitle = subtitle;
    this.textArea = textArea;
    this.title = title;
  }

  public abstract void setModel(@Nullable InlineAdItem model);

  @Nullable
  public InlineAdItem getModel() {
    return mModel;
  }

  @NonNull
  public static HotelAdResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelAdResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the ad row is added to root. With false, root supplies only layout
    // parameters and adding the row is left to the caller.
    return ViewDataBinding.<HotelAdResultBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_inline_ad_large_content, root, attachToRoot, component);
  }

  @NonNull
  public static HotelAdResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelAdResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds the view tree with no parent, so it has no layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<HotelAdResultBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_inline_ad_large_content, null, false, component);
  }

  public static HotelAdResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelAdResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a view already inflated from this layout, because the binding found for
    // the layout id is cast to this type.
    return (HotelAdResultBinding)bind(component, view, R.layout.search_stays_results_listitem_inline_ad_large_content);
  }
}
