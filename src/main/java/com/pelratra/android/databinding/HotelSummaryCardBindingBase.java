/*
 * Declares the views and HotelSummaryViewModel slot for the front_door_carousel_item layout, along
 * with static factories that inflate or bind it. Twelve views are exposed, among them a nested
 * HotelStarsContainer binding for the stars row. A concrete subclass passes them in through the
 * protected constructor and implements setViewModel, and getViewModel reads back what that
 * subclass stored. The component-taking factory overloads are deprecated, and the rest use
 * DataBindingUtil's default component.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.databinding.HotelStarsContainer;
import com.pelratra.android.frontdoor.carousel.HotelSummaryViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class HotelSummaryCardBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView badge1;

  @NonNull
  public final TextView badge2;

  @NonNull
  public final CardView image;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final LinearLayout label1Row;

  @NonNull
  public final TextView label2;

  @NonNull
  public final FitTextView price;

  @NonNull
  public final ImageView saveIcon;

  /**
   * A nested binding rather than a view, with its own StarRating model that is held apart from
   * mViewModel here and set through that binding.
   */
  @NonNull
  public final HotelStarsContainer starsContainer;

  @NonNull
  public final FitTextView strikeThroughPrice;

  @NonNull
  public final TextView title;

  /**
   * Null until the subclass's setViewModel stores a model.
   */
  @Bindable
  protected HotelSummaryViewModel mViewModel;

  /**
   * Views arrive in the same alphabetical order as the fields. Several share a type (TextView,
   * FitTextView, ImageView), so a subclass that swaps two of them would still compile.
   */
  protected HotelSummaryCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView badge1, TextView badge2, CardView image, ImageView imageView, TextView label1, LinearLayout label1Row, TextView label2, FitTextView price, ImageView saveIcon, HotelStarsContainer starsContainer, FitTextView strikeThroughPrice, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge1 = badge1;
    this.badge2 = badge2;
    this.image = image;
    this.imageView = imageView;
    this.label1 = label1;
    this.label1Row = label1Row;
    this.label2 = label2;
    this.price = price;
    this.saveIcon = saveIcon;
    this.starsContainer = starsContainer;
    this.strikeThroughPrice = strikeThroughPrice;
    this.title = title;
  }

  /**
   * Left to the subclass, so whether views refresh on a new model depends on that implementation.
   */
  public abstract void setViewModel(@Nullable HotelSummaryViewModel viewModel);

  @Nullable
  public HotelSummaryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelSummaryCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelSummaryCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every factory here uses R.layout.front_door_carousel_item, and inflateInternal picks the
    // concrete binding for that layout.
    return ViewDataBinding.<HotelSummaryCardBindingBase>inflateInternal(inflater, R.layout.front_door_carousel_item, root, attachToRoot, component);
  }

  @NonNull
  public static HotelSummaryCardBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelSummaryCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent is null and attachToRoot false, so the caller attaches the root view itself.
    return ViewDataBinding.<HotelSummaryCardBindingBase>inflateInternal(inflater, R.layout.front_door_carousel_item, null, false, component);
  }

  public static HotelSummaryCardBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelSummaryCardBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is narrowed to this type.
    return (HotelSummaryCardBindingBase)bind(component, view, R.layout.front_door_carousel_item);
  }
}
