/*
 * Declares the typed binding for the front_door_by_car_type_promo layout, holding one bindable
 * CarTypeCarouselViewModel. Every inflate and bind overload passes this layout id to
 * ViewDataBinding, and the concrete subclass supplies setModel and the view updates.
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

import com.pelratra.android.frontdoor.carousel.CarTypeCarouselViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class FrontDoorByCarTypePromoBinding extends ViewDataBinding {
  /**
   * Read by the subclass in executeBindings. Change it through setModel, which schedules a rebind;
   * assigning the field directly does not.
   */
  @Bindable
  protected CarTypeCarouselViewModel mModel;

  protected FrontDoorByCarTypePromoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable CarTypeCarouselViewModel model);

  @Nullable
  public CarTypeCarouselViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FrontDoorByCarTypePromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The overloads without a component argument use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorByCarTypePromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrontDoorByCarTypePromoBinding>inflateInternal(inflater, R.layout.front_door_by_car_type_promo, root, attachToRoot, component);
  }

  @NonNull
  public static FrontDoorByCarTypePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontDoorByCarTypePromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<FrontDoorByCarTypePromoBinding>inflateInternal(inflater, R.layout.front_door_by_car_type_promo, null, false, component);
  }

  public static FrontDoorByCarTypePromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrontDoorByCarTypePromoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout. The result is cast because the shared bind
    // returns a general ViewDataBinding.
    return (FrontDoorByCarTypePromoBinding)bind(component, view, R.layout.front_door_by_car_type_promo);
  }
}
