/*
 * Holds the five star ImageViews and the StarRating model for the hotel_stars_row_black layout,
 * with static factories that inflate or bind that layout. HotelStarsRowBlackBinding is the
 * concrete subclass: its constructor hands the views in and its setViewModel fills mViewModel and
 * schedules a rebind. Factory overloads without a component use DataBindingUtil's default
 * component, and those taking one are deprecated.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.streamingsearch.results.list.hotel.card.StarRating;
import com.pelratra.android.swoodoo.R;

/**
 * Binding for R.layout.hotel_stars_row_black: a row of up to five star icons.
 */
public abstract class HotelStarsRowBlackBindingBase extends ViewDataBinding {
  /**
   * All five star views are final and assigned once in the constructor, so callers can use star1
   * to star5 directly without null checks.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns it, and it stays null until
   * a model is set.
   */
  @Bindable
  protected StarRating mViewModel;

  /**
   * The star parameters must arrive in star1 to star5 order, because the compiler cannot catch a
   * swap between same-typed views.
   */
  protected HotelStarsRowBlackBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  public abstract void setViewModel(@Nullable StarRating viewModel);

  @Nullable
  public StarRating getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotelStarsRowBlackBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form called with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelStarsRowBlackBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HotelStarsRowBlackBindingBase>inflateInternal(inflater, R.layout.hotel_stars_row_black, root, attachToRoot, component);
  }

  @NonNull
  public static HotelStarsRowBlackBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotelStarsRowBlackBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view to a container.
    return ViewDataBinding.<HotelStarsRowBlackBindingBase>inflateInternal(inflater, R.layout.hotel_stars_row_black, null, false, component);
  }

  public static HotelStarsRowBlackBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotelStarsRowBlackBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is narrowed to this type, and the default-component overload
    // above delegates here.
    return (HotelStarsRowBlackBindingBase)bind(component, view, R.layout.hotel_stars_row_black);
  }
}
