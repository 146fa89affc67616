/*
 * Declares the view references for the top part of a car result card, inflated from the
 * streamingsearch_cars_results_listitem_searchresult_top_redesign layout, along with the
 * CarResultItem it is bound to. Subclasses implement setModel, and getModel returns the last
 * stored item or null. The static factories either inflate that layout or wrap a view already
 * inflated from it, returning the binding type registered for the layout.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public abstract class CarCardTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView agency;

  @NonNull
  public final TextView agencyScore;

  @NonNull
  public final FlexboxLayout badgesContainer;

  @NonNull
  public final TextView bags;

  @NonNull
  public final ImageView bagsIcon;

  /**
   * Barrier views only align neighbouring views in the constraint layout and carry no content of
   * their own.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView carCardDisclaimer;

  @NonNull
  public final TextView carItemSubtitle;

  @NonNull
  public final FitTextView carItemTitle;

  @NonNull
  public final TextView doors;

  @NonNull
  public final ImageView doorsIcon;

  @NonNull
  public final ImageView externalImage;

  @NonNull
  public final Barrier featuresBarrier;

  @NonNull
  public final TextView passengers;

  @NonNull
  public final ImageView passengersIcon;

  @NonNull
  public final ImageView savedBadge;

  /**
   * Typed as CarSpecialRateBinding rather than as a view, so its content is reached through that
   * type's own fields.
   */
  @NonNull
  public final CarSpecialRateBinding specialRate;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View thumbnailBackground;

  @Bindable
  protected CarResultItem mModel;

  /**
   * Stores each view argument in the matching final field; _localFieldCount tells the parent how
   * many observable slots to reserve.
   */
  protected CarCardTopBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView agency, TextView agencyScore, FlexboxLayout badgesContainer, TextView bags, ImageView bagsIcon, Barrier barrier, ImageView carCardDisclaimer, TextView carItemSubtitle, FitTextView carItemTitle, TextView doors, ImageView doorsIcon, ImageView externalImage, Barrier featuresBarrier, TextView passengers, ImageView passengersIcon, ImageView savedBadge, CarSpecialRateBinding specialRate, ImageView thumbnail, View thumbnailBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agency = agency;
    this.agencyScore = agencyScore;
    this.badgesContainer = badgesContainer;
    this.bags = bags;
    this.bagsIcon = bagsIcon;
    this.barrier = barrier;
    this.carCardDisclaimer = carCardDisclaimer;
    this.carItemSubtitle = carItemSubtitle;
    this.carItemTitle = carItemTitle;
    this.doors = doors;
    this.doorsIcon = doorsIcon;
    this.externalImage = externalImage;
    this.featuresBarrier = featuresBarrier;
    this.passengers = passengers;
    this.passengersIcon = passengersIcon;
    this.savedBadge = savedBadge;
    this.specialRate = specialRate;
    this.thumbnail = thumbnail;
    this.thumbnailBackground = thumbnailBackground;
  }

  public abstract void setModel(@Nullable CarResultItem model);

  @Nullable
  public CarResultItem getModel() {
    return mModel;
  }

  /**
   * Uses the default component from DataBindingUtil. root supplies layout parameters and receives
   * the view only when attachToRoot is true.
   */
  @NonNull
  public static CarCardTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarCardTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarCardTopBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_top_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static CarCardTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the card is returned detached and the caller must add it to a
   * container.
   */
  @NonNull
  @Deprecated
  public static CarCardTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CarCardTopBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_top_redesign, null, false, component);
  }

  /**
   * Wraps a view inflated earlier from the same layout; the result is cast to this type.
   */
  public static CarCardTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarCardTopBinding bind(@NonNull View view, @Nullable Object component) {
    return (CarCardTopBinding)bind(component, view, R.layout.streamingsearch_cars_results_listitem_searchresult_top_redesign);
  }
}
