/*
 * Holds the views and the CarTypeCarouselItem slot of the by-car-type item layout, leaving
 * setModel and the rebinding to the concrete subclass. The static factories resolve to
 * ViewDataBinding.inflateInternal or bind with front_door_by_car_type_item and cast the result to
 * this type. Factories lacking a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.frontdoor.carousel.CarTypeCarouselItem;
import com.pelratra.android.swoodoo.R;

public abstract class CarTypeResultBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView carType;

  @NonNull
  public final CardView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView resultsCount;

  /**
   * Only the subclass's setModel writes this field; getModel returns null before the first call.
   */
  @Bindable
  protected CarTypeCarouselItem mModel;

  /**
   * The subclass supplies these views after its mapBindings lookup. Note that image is typed as a
   * CardView, not an ImageView.
   */
  protected CarTypeResultBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView carType, CardView image, TextView price, TextView resultsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carType = carType;
    this.image = image;
    this.price = price;
    this.resultsCount = resultsCount;
  }

  public abstract void setModel(@Nullable CarTypeCarouselItem model);

  @Nullable
  public CarTypeCarouselItem getModel() {
    return mModel;
  }

  @NonNull
  public static CarTypeResultBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is null, LayoutInflater ignores attachToRoot and the item's root gets no layout
    // params from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarTypeResultBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarTypeResultBindingBase>inflateInternal(inflater, R.layout.front_door_by_car_type_item, root, attachToRoot, component);
  }

  @NonNull
  public static CarTypeResultBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarTypeResultBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CarTypeResultBindingBase>inflateInternal(inflater, R.layout.front_door_by_car_type_item, null, false, component);
  }

  public static CarTypeResultBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarTypeResultBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The layout id and the cast go together, so view is expected to be the root of
    // front_door_by_car_type_item.
    return (CarTypeResultBindingBase)bind(component, view, R.layout.front_door_by_car_type_item);
  }
}
