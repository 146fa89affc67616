/*
 * Binding base for the stays-by-property-type promo section, pairing a RecyclerView carousel and a
 * title with a StaysByPropertyTypePromo model slot. A concrete subclass implements setModel and
 * pushes the model into these views. The inflate and bind factories funnel into
 * ViewDataBinding.inflateInternal or bind with front_door_stays_by_property_type_promo. Factories
 * without a component argument pass the default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.frontdoor.carousel.StaysByPropertyTypePromo;
import com.pelratra.android.swoodoo.R;

public abstract class CarouselSectionBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView carousel;

  @NonNull
  public final TextView title;

  /**
   * Holds whatever the subclass's setModel last stored; getModel returns null before any model is
   * set.
   */
  @Bindable
  protected StaysByPropertyTypePromo mModel;

  /**
   * Only two views are kept. The carousel's adapter and items are not set here.
   */
  protected CarouselSectionBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView carousel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carousel = carousel;
    this.title = title;
  }

  public abstract void setModel(@Nullable StaysByPropertyTypePromo model);

  @Nullable
  public StaysByPropertyTypePromo getModel() {
    return mModel;
  }

  @NonNull
  public static CarouselSectionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselSectionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarouselSectionBindingBase>inflateInternal(inflater, R.layout.front_door_stays_by_property_type_promo, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselSectionBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselSectionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach false, the promo's root is detached, and the caller adds it
    // where it belongs.
    return ViewDataBinding.<CarouselSectionBindingBase>inflateInternal(inflater, R.layout.front_door_stays_by_property_type_promo, null, false, component);
  }

  public static CarouselSectionBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarouselSectionBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of bind for front_door_stays_by_property_type_promo, so view should be that
    // layout's root.
    return (CarouselSectionBindingBase)bind(component, view, R.layout.front_door_stays_by_property_type_promo);
  }
}
